package com.rennolix.tjp.adapter.goods;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

/**
 * A horizontal row of cells in the colour given (a module's preview colour): a line before the
 * first cell and after each.
 */
public class GridDividerItemHeaderDecoration6 extends GridDividerItemHeaderDecoration {

    public GridDividerItemHeaderDecoration6(Context context, String colour) {
        super(context, colour, 1, false);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        return new Y_DividerBuilder()
                .setLeftSideLine(itemPosition == 0, color, line_w, 0, 0)
                .setRightSideLine(true, color, line_w, 0, 0)
                .create();
    }
}
