package com.rennolix.tjp.biyingniao.utils.index;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The home page calls.
 */
public class BynIndexUtils extends BynBaseApiUtilsV3 {

    private static BynIndexUtils instance;

    private BynIndexUtils(Context context) {
        super(context);
    }

    public static BynIndexUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynIndexUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers IndexData, its flash sales included (the same call as BynIndexUtilsV3.getIndexHome).
     */
    public void getIndexHome(BynHttpCallback callback) {
        getDataTask("/api/goods/home", form("mode", "1", "simple", "0"), callback);
    }

    /**
     * Answers BynGoodsAndAdvertData: the hot goods, 20 a page, with the adverts of that page.
     */
    public void getIndexHotGoods(int page, BynHttpCallback callback) {
        getDataTask("/api/v2/goods/hot", form("page", String.valueOf(page), "page_size", "20"), callback);
    }

    /**
     * Answers the day's sessions, a list of IndexFlashSalesModel.
     */
    public void getFlashSales(BynHttpCallback callback) {
        getDataTask("/api/v2/goods/flash_sales", form(), callback);
    }
}
