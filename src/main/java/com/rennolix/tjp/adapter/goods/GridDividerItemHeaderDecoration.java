package com.rennolix.tjp.adapter.goods;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.rennolix.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * Spaces the cells of a vertical grid line_w apart and from the edges, in the given colour (white
 * when none is given). With a header, position 0 is the header and gets no space. This one: two
 * columns under a header.
 */
public class GridDividerItemHeaderDecoration extends Y_DividerItemDecoration {
    float line_w = 5;
    int color;
    private final int spanCount;
    private final boolean header;

    public GridDividerItemHeaderDecoration(Context context) {
        this(context, null, 2, true);
    }

    GridDividerItemHeaderDecoration(Context context, String colour, int spanCount, boolean header) {
        super(context);
        this.spanCount = spanCount;
        this.header = header;
        color = TextUtils.isEmpty(colour) ? context.getResources().getColor(R.color.white) : Color.parseColor(colour);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        if (header && itemPosition == 0) {
            return new Y_DividerBuilder().create();
        }
        int index = header ? itemPosition - 1 : itemPosition;
        int column = index % spanCount;
        // Outer edges get a whole line, the gap between two cells a half line from each.
        return new Y_DividerBuilder()
                .setTopSideLine(index < spanCount, color, line_w, 0, 0)
                .setBottomSideLine(true, color, line_w, 0, 0)
                .setLeftSideLine(true, color, column == 0 ? line_w : line_w / 2, 0, 0)
                .setRightSideLine(true, color, column == spanCount - 1 ? line_w : line_w / 2, 0, 0)
                .create();
    }
}
