package com.rennolix.tjp.wxapi.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What WeChat sends back to the app's wxapi activities: the code of a login and the result code of
 * a payment ("0" paid), each read once and then cleared with init().
 */
public class WxSpImp {

    private static WxSpImp instance;
    private final Context context;
    private final SharedPreferences sp;

    private WxSpImp(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("wx", Context.MODE_PRIVATE);
    }

    /**
     * One store per application context (a new application context gets a new one).
     */
    public static WxSpImp getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WxSpImp(context.getApplicationContext());
        }
        return instance;
    }

    public String getCode() {
        return sp.getString("code", "");
    }

    public void setCode(String code) {
        sp.edit().putString("code", code).apply();
    }

    public String getPayCode() {
        return sp.getString("pay_code", "");
    }

    public void setPayCode(String payCode) {
        sp.edit().putString("pay_code", payCode).apply();
    }

    public void init() {
        sp.edit().clear().apply();
    }
}
