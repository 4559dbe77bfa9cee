package com.rennolix.tjp.biyingniao.utils.goods.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The goods lists, 20 a page, each answering BynGoodsDataV3. sort is "" (the server's order),
 * "sales", "price_asc" or "price_desc".
 */
public class BynTaoBaoGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynTaoBaoGoodsUtilsV3 instance;

    private BynTaoBaoGoodsUtilsV3(Context context) {
        super(context);
    }

    public static BynTaoBaoGoodsUtilsV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynTaoBaoGoodsUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The goods of the category and of its child categories.
     */
    public void getGoodsByCategoryId(int page, int categoryId, String sort, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/tb/category", form("page", String.valueOf(page), "page_size", "20",
                "category_id", String.valueOf(categoryId), "sort", sort), callback);
    }

    public void getGoodsByKeyWord(int page, String keyword, String sort, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/tb/search", form("page", String.valueOf(page), "page_size", "20",
                "keyword", keyword, "sort", sort), callback);
    }

    /**
     * The goods of an activity (1: the hot goods).
     */
    public void getGoodsByActivityType(int page, int activityType, String sort, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/tb/own", form("page", String.valueOf(page), "page_size", "20",
                "activity_type", String.valueOf(activityType), "sort", sort), callback);
    }
}
