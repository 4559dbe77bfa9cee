package com.rennolix.tjp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.sp.SpUserModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

/**
 * Login state helpers.
 */
public class TjpUtils {

    /**
     * A Biyingniao v3 token is stored: the screens then use the Byn login and user.
     */
    public static boolean bynLogin(Context context) {
        return !TextUtils.isEmpty(BynSpImpV3.getInstance(context).getToken());
    }

    /**
     * No user is logged in, in the store the login routing picks: the Byn v3 one if bynLogin,
     * else SpImp's when login_channel is not 0, else the Yz one.
     */
    public static boolean isEmptyBynToken(Context context) {
        if (bynLogin(context)) {
            return false;
        }
        if (Integer.parseInt(context.getString(R.string.login_channel)) != 0) {
            SpUserModel userModel = SpImp.getInstance(context).getUserModel();
            return userModel == null || TextUtils.isEmpty(userModel.getToken());
        }
        return TextUtils.isEmpty(YzSpImp.getInstance(context).getToken());
    }
}
