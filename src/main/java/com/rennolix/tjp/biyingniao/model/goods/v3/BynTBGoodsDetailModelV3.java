package com.rennolix.tjp.biyingniao.model.goods.v3;

import com.rennolix.tjp.biyingniao.model.goods.v2.BynTBGoodsDetailModel;

/**
 * The detail of a Taobao or Tmall goods item (bought through its coupon_click_url).
 */
public class BynTBGoodsDetailModelV3 extends BynTBGoodsDetailModel {
}
