package com.rennolix.tjp.biyingniao.utils.life.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The life services and the life platforms.
 */
public class BynLifeUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynLifeUtilsV3 instance;

    private BynLifeUtilsV3(Context context) {
        super(context);
    }

    public static BynLifeUtilsV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynLifeUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The same call as BynLifeUtils.getLifeCouponPromote.
     */
    public void getLifeCouponPromote(BynHttpCallback callback) {
        getDataTask("/api/life/promote", form(), callback);
    }

    /**
     * Answers BynPlatformsInfoModel, the platform's page for the user; code 30501 when the
     * platform is offline.
     */
    public void getLifeCouponPromoteUrlById(String id, int userId, String phone, BynHttpCallback callback) {
        getDataTask("/api/v3/life/promote", form("platform_id", id, "user_id", String.valueOf(userId), "phone", phone), callback);
    }
}
