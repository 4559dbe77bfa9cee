/*
 * A grid adapter for recommended goods that adds no behaviour of its own. Construction passes
 * straight to GoodsGridAdapter, so all binding, sizing and click handling are inherited.
 */
package com.rennolix.tjp.adapter.goods;

import android.content.Context;

import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;

import java.util.List;

public class GoodsRecommendGridAdapter extends GoodsGridAdapter {
    public GoodsRecommendGridAdapter(Context context, List<BynGoodsModelV3> models, GoodsGridAdapter.ConnectCallback callback) {
        super(context, models, callback);
    }
}
