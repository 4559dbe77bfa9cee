package cn.jiguang.junion.listener;

import android.view.View;

/**
 * A click or long click on a view inside a list item.
 */
public interface OnItemChildClickListener<D> {
    void onItemChildClick(View view, int position, D item);

    boolean onItemChildLongClick(View view, int position, D item);
}
