package com.rennolix.tjp.adapter.goods;

import android.content.Context;

/**
 * A three-column grid without header in the colour given (a module's preview colour).
 */
public class GridDividerItemHeaderDecoration5 extends GridDividerItemHeaderDecoration {

    public GridDividerItemHeaderDecoration5(Context context, String colour) {
        super(context, colour, 3, false);
    }
}
