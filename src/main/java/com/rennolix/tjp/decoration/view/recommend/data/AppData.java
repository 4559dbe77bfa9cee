package com.rennolix.tjp.decoration.view.recommend.data;

import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;

/**
 * The goods of the recommend module.
 */
public class AppData extends BynGoodsDataV3 {
}
