package com.rennolix.tjp.biyingniao.model.goods.v3;

import com.rennolix.tjp.biyingniao.model.goods.v2.BynTBGoodsDetailModel;

/**
 * The detail of a JD goods item: bought through its deep link into the JD app.
 */
public class BynJDGoodsDetailModelV3 extends BynTBGoodsDetailModel {

    private String deep_link;

    public String getDeep_link() {
        return deep_link;
    }
}
