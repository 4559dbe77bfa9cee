package cn.jiguang.junion.data.entity;

import android.view.ViewGroup;

/**
 * An ad that a list row can show: request it into a container, or reset it.
 */
public interface AdEntity {
    void request(ViewGroup container);

    void reset();
}
