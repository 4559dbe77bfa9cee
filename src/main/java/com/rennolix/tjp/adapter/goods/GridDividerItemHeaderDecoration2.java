package com.rennolix.tjp.adapter.goods;

import android.content.Context;

/**
 * The home page's two-column goods grid under its header.
 */
public class GridDividerItemHeaderDecoration2 extends GridDividerItemHeaderDecoration {

    public GridDividerItemHeaderDecoration2(Context context) {
        super(context);
    }
}
