package com.rennolix.tjp.biyingniao.sp.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennolix.tjp.biyingniao.model.user.v3.BynUserModelV3;

/**
 * The Biyingniao v3 user and token. A stored token means the Byn login is in use (TjpUtils.bynLogin).
 */
public class BynSpImpV3 {

    private static BynSpImpV3 instance;
    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private BynSpImpV3(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("byn_v3", Context.MODE_PRIVATE);
    }

    /**
     * One store per application context (a new application context gets a new one).
     */
    public static BynSpImpV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynSpImpV3(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null when no user is stored.
     */
    public BynUserModelV3 getUserModel() {
        return gson.fromJson(sp.getString("user", null), BynUserModelV3.class);
    }

    public void setUserModel(BynUserModelV3 userModel) {
        sp.edit().putString("user", gson.toJson(userModel)).apply();
    }

    /**
     * "" when no user is logged in.
     */
    public String getToken() {
        return sp.getString("token", "");
    }

    public void setToken(String token) {
        sp.edit().putString("token", token).apply();
    }

    public void init() {
        sp.edit().clear().apply();
    }
}
