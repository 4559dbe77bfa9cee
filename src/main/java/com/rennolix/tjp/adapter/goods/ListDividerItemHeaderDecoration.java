/*
 * Supplies RecyclerView dividers through the Y_DividerItemDecoration base, which asks getDivider
 * for a divider per item position. Every side uses the white colour read in the constructor and a
 * width derived from line_w, and only position 0 gets a different layout.
 */
package com.rennolix.tjp.adapter.goods;

import android.content.Context;

import com.rennolix.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class ListDividerItemHeaderDecoration extends Y_DividerItemDecoration {
    /**
     * Base side width passed to the builder; some sides use half of it, so 10 / 2 = 5.
     */
    float line_w = 10;
    int color = 0;

    public ListDividerItemHeaderDecoration(Context context) {
        super(context);

        color = context.getResources().getColor(R.color.white);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider;
        // Both branches enable only the bottom side, since only setBottomSideLine gets true. They
        // differ in which disabled side takes the halved width: the right for the first item, the
        // left for every other item.
        if (itemPosition == 0) {
            //头部的情况
            divider = new Y_DividerBuilder()
                    .setTopSideLine(false, color, line_w, 0, 0)
                    .setBottomSideLine(true, color, line_w, 0, 0)
                    .setLeftSideLine(false, color, line_w, 0, 0)
                    .setRightSideLine(false, color, line_w/2, 0, 0)
                    .create();

        } else {
            divider = new Y_DividerBuilder()
                    .setTopSideLine(false, color, line_w, 0, 0)
                    .setBottomSideLine(true, color, line_w, 0, 0)
                    .setLeftSideLine(false, color, line_w/2, 0, 0)
                    .setRightSideLine(false, color, line_w, 0, 0)
                    .create();
        }
        return divider;
    }

}
