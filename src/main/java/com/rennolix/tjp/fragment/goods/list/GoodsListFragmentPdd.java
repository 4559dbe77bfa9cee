package com.rennolix.tjp.fragment.goods.list;

import com.rennolix.tjp.biyingniao.utils.goods.v3.BynPddGoodsUtilsV3;

/**
 * The Pinduoduo goods, all of them or those of the target's keyword (see GoodsListFragment).
 */
public class GoodsListFragmentPdd extends GoodsListFragment {

    @Override
    protected void getGoods() {
        BynPddGoodsUtilsV3.getInstance(getContext()).getGoodsList(page, getKeyword(), getSort(), this);
    }
}
