package cn.jiguang.junion.listener;

import android.view.View;

/**
 * A click on a list item.
 */
public interface OnItemClickListener<D> {
    void onItemClick(View view, int position, D item);
}
