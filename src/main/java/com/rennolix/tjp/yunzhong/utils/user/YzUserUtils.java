package com.rennolix.tjp.yunzhong.utils.user;

import android.content.Context;

import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

/**
 * The Yunzhong account calls. The logins and register answer {"token": ...}, which the screen
 * stores (YzSpImp.setToken) before it fetches the user info.
 */
public class YzUserUtils extends YzBaseApiUtils {

    private static YzUserUtils instance;

    private YzUserUtils(Context context) {
        super(context);
    }

    public static YzUserUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzUserUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * type 1 login, 2 register, 3 forgotten password.
     */
    public void sendSmsCode(String phone, int type, YzHttpCallback callback) {
        getDataTask("/api/sms/send", form("phone", phone, "type", String.valueOf(type)), callback);
    }

    public void loginBySms(String phone, String code, YzHttpCallback callback) {
        getDataTask("/api/login/sms", form("phone", phone, "code", code), callback);
    }

    public void loginByPassword(String phone, String password, YzHttpCallback callback) {
        getDataTask("/api/login/password", form("phone", phone, "password", password), callback);
    }

    /**
     * wxCode is the code WeChat gave the login request.
     */
    public void loginByWx(String wxCode, YzHttpCallback callback) {
        getDataTask("/api/login/wx", form("code", wxCode), callback);
    }

    public void register(String phone, String code, String password, String invitationCode, YzHttpCallback callback) {
        getDataTask("/api/register", form("phone", phone, "code", code, "password", password,
                "invitation_code", invitationCode), callback);
    }

    /**
     * Answers the inviter {name, avatar}.
     */
    public void checkInvitationCode(String invitationCode, YzHttpCallback callback) {
        getDataTask("/api/invitation/check", form("invitation_code", invitationCode), callback);
    }

    public void resetPassword(String phone, String code, String password, YzHttpCallback callback) {
        getDataTask("/api/password/reset", form("phone", phone, "code", code, "password", password), callback);
    }

    /**
     * Answers the YzUserModel of the logged-in user.
     */
    public void getUserInfo(YzHttpCallback callback) {
        getDataTask("/api/user/info", form(), callback);
    }

    public void setXgPushToken(String token, YzHttpCallback callback) {
        getDataTask("/api/user/push_token", form("push_token", token), callback);
    }

    /**
     * Cancels the logged-in user's account; it cannot log in again.
     */
    public void cancellation(YzHttpCallback callback) {
        getDataTask("/api/user/cancellation", form(), callback);
    }
}
