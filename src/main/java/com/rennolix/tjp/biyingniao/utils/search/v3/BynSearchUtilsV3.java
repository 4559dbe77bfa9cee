package com.rennolix.tjp.biyingniao.utils.search.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The v3 goods recognition: one call for a Taobao password, a JD link or a keyword, answering the
 * BynGoodsModel found, or no data.
 */
public class BynSearchUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynSearchUtilsV3 instance;

    private BynSearchUtilsV3(Context context) {
        super(context);
    }

    public static BynSearchUtilsV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynSearchUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    public void deepSearch(String keyword, BynHttpCallback callback) {
        getDataTask("/api/v3/search/deep", form("keyword", keyword), callback);
    }
}
