package cn.jiguang.junion.viewholder;

import android.view.View;

/**
 * A click on a view of a row, with the row's position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
