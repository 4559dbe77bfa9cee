package com.rennolix.tjp.fragment.goods.list;

import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;

/**
 * The Taobao and Tmall goods, all of them or those of the target's keyword (see GoodsListFragment).
 */
public class GoodsListFragmentTb extends GoodsListFragment {

    @Override
    protected void getGoods() {
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsList(page, getKeyword(), "", getSort(), this);
    }
}
