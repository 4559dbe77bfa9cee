package com.rennolix.tjp.biyingniao.utils.goods.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The Pinduoduo goods.
 */
public class BynPddGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynPddGoodsUtilsV3 instance;

    private BynPddGoodsUtilsV3(Context context) {
        super(context);
    }

    public static BynPddGoodsUtilsV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynPddGoodsUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The Pinduoduo goods whose title holds keyword ("" all), 20 a page, as BynGoodsDataV3.
     */
    public void getGoodsList(int page, String keyword, String sort, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/pdd/list", form("page", String.valueOf(page), "page_size", "20",
                "keyword", keyword, "sort", sort), callback);
    }
}
