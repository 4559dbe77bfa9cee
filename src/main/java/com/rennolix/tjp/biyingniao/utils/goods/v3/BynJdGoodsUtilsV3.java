package com.rennolix.tjp.biyingniao.utils.goods.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The JD goods and activities.
 */
public class BynJdGoodsUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynJdGoodsUtilsV3 instance;

    private BynJdGoodsUtilsV3(Context context) {
        super(context);
    }

    public static BynJdGoodsUtilsV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynJdGoodsUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The JD goods whose title holds keyword ("" all), 20 a page, as BynGoodsDataV3.
     */
    public void getGoodsList(int page, String keyword, String sort, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/jd/list", form("page", String.valueOf(page), "page_size", "20",
                "keyword", keyword, "sort", sort), callback);
    }

    /**
     * Answers BynActivityPromoteByJDModelV3.
     */
    public void getActivityPromote(String activityInfo, BynHttpCallback callback) {
        getDataTask("/api/v3/goods/jd/activity", form("activity_info", activityInfo), callback);
    }
}
