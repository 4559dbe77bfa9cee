package com.rennolix.tjp.biyingniao.utils.user.v2;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The Biyingniao v2 user calls.
 */
public class BynUserUtils extends BynBaseApiUtilsV3 {

    private static BynUserUtils instance;

    private BynUserUtils(Context context) {
        super(context);
    }

    public static BynUserUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynUserUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers the BynUserModel of the logged-in user.
     */
    public void getUserInfo(BynHttpCallback callback) {
        getDataTask("/api/v2/user/info", form(), callback);
    }

    /**
     * Succeeds while the stored token is good; an unknown one answers the authorisation failure.
     */
    public void checkLogin(BynHttpCallback callback) {
        getDataTask("/api/v2/user/check", form(), callback);
    }
}
