package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragment;

/**
 * The Taobao and Tmall goods at 9.9 or less after the coupon, in two columns.
 */
public class Target99GoodsFragment extends GoodsListFragment {

    @Override
    protected void getGoods() {
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsList(page, "", "9.9", "", this);
    }

    @Override
    protected boolean isGrid() {
        return true;
    }
}
