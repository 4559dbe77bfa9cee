package com.rennolix.tjp.decoration.view.goods.cps.data;

import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;

/**
 * The goods of the CPS goods module.
 */
public class AppData {

    private BynGoodsDataV3 goods_list;

    public BynGoodsDataV3 getGoods_list() {
        return goods_list;
    }
}
