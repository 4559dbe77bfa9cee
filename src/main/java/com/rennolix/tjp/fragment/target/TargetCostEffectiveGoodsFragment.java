package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragment;

/**
 * The Taobao and Tmall goods by commission rate, highest first, in two columns.
 */
public class TargetCostEffectiveGoodsFragment extends GoodsListFragment {

    @Override
    protected void getGoods() {
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsList(page, "", "", "tk_rate", this);
    }

    @Override
    protected boolean isGrid() {
        return true;
    }
}
