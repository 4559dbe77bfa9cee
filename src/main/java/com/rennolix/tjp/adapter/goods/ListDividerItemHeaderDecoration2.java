package com.rennolix.tjp.adapter.goods;

import android.content.Context;

/**
 * A goods list without header: the same white line under each row.
 */
public class ListDividerItemHeaderDecoration2 extends ListDividerItemHeaderDecoration {

    public ListDividerItemHeaderDecoration2(Context context) {
        super(context);
    }
}
