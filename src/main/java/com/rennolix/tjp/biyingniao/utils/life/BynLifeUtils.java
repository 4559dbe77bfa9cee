package com.rennolix.tjp.biyingniao.utils.life;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The life services (top-ups, bills).
 */
public class BynLifeUtils extends BynBaseApiUtilsV3 {

    private static BynLifeUtils instance;

    private BynLifeUtils(Context context) {
        super(context);
    }

    public static BynLifeUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynLifeUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers the page of each life service by its code: {"101": url, …}.
     */
    public void getLifeCouponPromote(BynHttpCallback callback) {
        getDataTask("/api/life/promote", form(), callback);
    }
}
