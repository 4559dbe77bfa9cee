package com.rennolix.tjp.adapter.goods;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

/**
 * A list of cards: each row spaced line_w from the sides and from the next, the first also from
 * the top.
 */
public class ListDividerItemHeaderDecoration3 extends ListDividerItemHeaderDecoration {

    public ListDividerItemHeaderDecoration3(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        return new Y_DividerBuilder()
                .setTopSideLine(itemPosition == 0, color, line_w, 0, 0)
                .setBottomSideLine(true, color, line_w, 0, 0)
                .setLeftSideLine(true, color, line_w, 0, 0)
                .setRightSideLine(true, color, line_w, 0, 0)
                .create();
    }
}
