package com.rennolix.tjp.fragment.target;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.biyingniao.model.target.TargetType10;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragment;

/**
 * The goods of the Taobao material the target (argument "1", a TargetType10) names, in two
 * columns.
 */
public class TargetTbGoodsMaterialFragment extends GoodsListFragment {

    @Override
    protected void getGoods() {
        TargetType10 material = new ObjectMapper().convertValue(getArguments().getSerializable("1"), TargetType10.class);
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByMaterialId(page, material.getId(), this);
    }

    @Override
    protected boolean isGrid() {
        return true;
    }
}
