package com.rennolix.tjp.fragment.goods.list;

import com.rennolix.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;

/**
 * The JD goods, all of them or those of the target's keyword (see GoodsListFragment).
 */
public class GoodsListFragmentJd extends GoodsListFragment {

    @Override
    protected void getGoods() {
        BynJdGoodsUtilsV3.getInstance(getContext()).getGoodsList(page, getKeyword(), getSort(), this);
    }
}
