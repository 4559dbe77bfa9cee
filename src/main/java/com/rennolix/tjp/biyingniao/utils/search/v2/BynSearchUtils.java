package com.rennolix.tjp.biyingniao.utils.search.v2;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The goods recognition of copied text. Each call answers the BynGoodsModel found, or no data.
 */
public class BynSearchUtils extends BynBaseApiUtilsV3 {

    private static BynSearchUtils instance;

    private BynSearchUtils(Context context) {
        super(context);
    }

    public static BynSearchUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynSearchUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * tkl is a Taobao password or a JD link.
     */
    public void deepSearchByTkl(String tkl, BynHttpCallback callback) {
        getDataTask("/api/v2/search/tkl", form("tkl", tkl), callback);
    }

    public void deepSearchByKeyword(String keyword, BynHttpCallback callback) {
        getDataTask("/api/v2/search/keyword", form("keyword", keyword), callback);
    }
}
