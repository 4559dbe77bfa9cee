package com.rennolix.tjp.biyingniao.model.goods.v3;

import java.util.List;

/**
 * One page of goods.
 */
public class BynGoodsDataV3 {

    private List<BynGoodsModelV3> data;

    public List<BynGoodsModelV3> getData() {
        return data;
    }
}
