package com.rennolix.tjp.biyingniao.utils.goods.v2;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The goods detail, similar goods and the logged-in user's favourites.
 */
public class BynTaoBaoGoodsUtils extends BynBaseApiUtilsV3 {

    private static BynTaoBaoGoodsUtils instance;

    private BynTaoBaoGoodsUtils(Context context) {
        super(context);
    }

    public static BynTaoBaoGoodsUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynTaoBaoGoodsUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers the detail: a BynJDGoodsDetailModelV3 for platform 2 (JD), else a
     * BynTBGoodsDetailModelV3.
     */
    public void getGoodsDetail(int platformId, String itemId, String activityId, BynHttpCallback callback) {
        getDataTask("/api/v2/goods/detail", form("platform_id", String.valueOf(platformId), "item_id", itemId,
                "activity_id", activityId), callback);
    }

    /**
     * Answers BynGoodsData.
     */
    public void getGoodsSimilar(String itemId, int page, int pageSize, BynHttpCallback callback) {
        getDataTask("/api/v2/goods/similar", form("item_id", itemId, "page", String.valueOf(page),
                "page_size", String.valueOf(pageSize)), callback);
    }

    public void goodsCollect(int mallId, String itemId, String price, String title, String coverImage, BynHttpCallback callback) {
        getDataTask("/api/v2/goods/collect", form("mall_id", String.valueOf(mallId), "item_id", itemId,
                "price", price, "title", title, "cover_image", coverImage), callback);
    }

    public void goodsCollectCancel(int mallId, String itemId, BynHttpCallback callback) {
        getDataTask("/api/v2/goods/collect/cancel", form("mall_id", String.valueOf(mallId), "item_id", itemId), callback);
    }

    /**
     * Answers BynGoodsData, the latest favourite first.
     */
    public void getCollectList(int page, BynHttpCallback callback) {
        getDataTask("/api/v2/goods/collect/list", form("page", String.valueOf(page), "page_size", "20"), callback);
    }
}
