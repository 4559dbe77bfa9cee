package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.fragment.goods.list.GoodsListFragmentPdd;

/**
 * The Pinduoduo goods in two columns.
 */
public class TargetPddGoodsFragment extends GoodsListFragmentPdd {

    @Override
    protected boolean isGrid() {
        return true;
    }
}
