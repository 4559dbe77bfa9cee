package com.rennolix.tjp.biyingniao.utils.goods.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The goods lists, 20 a page, each answering BynGoodsDataV3. sort is "" (the server's order),
 * "sales", "price_asc", "price_desc" or "tk_rate" (the commission rate, highest first).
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

    /**
     * The Taobao and Tmall goods whose title holds keyword ("" all) and whose price after the
     * coupon is at most maxPrice ("" any).
     */
    public void getGoodsList(int page, String keyword, String maxPrice, String sort, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/tb/list", form("page", String.valueOf(page), "page_size", "20",
                "keyword", keyword, "max_price", maxPrice, "sort", sort), callback);
    }

    /**
     * The goods of a material: the material id names one of the activity lists.
     */
    public void getGoodsByMaterialId(int page, String materialId, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/tb/own", form("page", String.valueOf(page), "page_size", "20",
                "activity_type", materialId, "sort", ""), callback);
    }

    /**
     * The goods of an album, in the album's order.
     */
    public void getGoodsByAlbumId(int page, String albumId, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/album", form("page", String.valueOf(page), "page_size", "20",
                "album_id", albumId), callback);
    }

    /**
     * Answers BynActivityPromoteByTBModelV3.
     */
    public void getActivityPromote(String activityInfo, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/tb/activity", form("activity_info", activityInfo), callback);
    }
}
