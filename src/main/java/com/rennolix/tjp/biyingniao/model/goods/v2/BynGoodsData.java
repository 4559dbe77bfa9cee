package com.rennolix.tjp.biyingniao.model.goods.v2;

import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;

/**
 * One page of goods as the v2 calls answer it: the same list as BynGoodsDataV3.
 */
public class BynGoodsData extends BynGoodsDataV3 {
}
