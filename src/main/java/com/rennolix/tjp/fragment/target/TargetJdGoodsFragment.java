package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.fragment.goods.list.GoodsListFragmentJd;

/**
 * The JD goods in two columns.
 */
public class TargetJdGoodsFragment extends GoodsListFragmentJd {

    @Override
    protected boolean isGrid() {
        return true;
    }
}
