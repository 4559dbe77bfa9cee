package com.rennolix.tjp.adapter.goods;

import android.content.Context;

/**
 * A two-column grid without header in the colour given (a module's preview colour).
 */
public class GridDividerItemHeaderDecoration4 extends GridDividerItemHeaderDecoration {

    public GridDividerItemHeaderDecoration4(Context context, String colour) {
        super(context, colour, 2, false);
    }
}
