package com.rennolix.tjp.biyingniao.utils.user.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The Biyingniao v3 account calls. The logins and register answer {"token": ...}, which the
 * screen stores (BynSpImpV3.setToken) before it fetches the user info.
 */
public class BynUserUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynUserUtilsV3 instance;

    private BynUserUtilsV3(Context context) {
        super(context);
    }

    public static BynUserUtilsV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynUserUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * type 1 login, 2 register, 3 forgotten password.
     */
    public void sendSmsCode(String phone, int type, BynHttpCallback callback) {
        getDataTask("/api/v3/sms/send", form("phone", phone, "type", String.valueOf(type)), callback);
    }

    public void loginBySms(String phone, String code, BynHttpCallback callback) {
        getDataTask("/api/v3/login/sms", form("phone", phone, "code", code), callback);
    }

    public void loginByPassword(String phone, String password, BynHttpCallback callback) {
        getDataTask("/api/v3/login/password", form("phone", phone, "password", password), callback);
    }

    /**
     * wxCode is the code WeChat gave the login request.
     */
    public void loginByWx(String wxCode, BynHttpCallback callback) {
        getDataTask("/api/v3/login/wx", form("code", wxCode), callback);
    }

    public void register(String phone, String code, String password, String invitationCode, BynHttpCallback callback) {
        getDataTask("/api/v3/register", form("phone", phone, "code", code, "password", password,
                "invitation_code", invitationCode), callback);
    }

    public void resetPassword(String phone, String code, String password, BynHttpCallback callback) {
        getDataTask("/api/v3/password/reset", form("phone", phone, "code", code, "password", password), callback);
    }

    /**
     * Answers the BynUserModelV3 of the logged-in user.
     */
    public void getUserInfo(BynHttpCallback callback) {
        getDataTask("/api/v3/user/info", form(), callback);
    }

    public void setXgPushToken(String token, BynHttpCallback callback) {
        getDataTask("/api/v3/user/push_token", form("push_token", token), callback);
    }
}
