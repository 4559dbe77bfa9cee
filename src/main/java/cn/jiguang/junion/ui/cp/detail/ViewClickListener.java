package cn.jiguang.junion.ui.cp.detail;

import android.view.View;

/**
 * A click on a view of the creator header.
 */
public interface ViewClickListener {
    void onClick(View view);
}
