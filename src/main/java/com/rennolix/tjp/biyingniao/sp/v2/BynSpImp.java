package com.rennolix.tjp.biyingniao.sp.v2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;

/**
 * The Biyingniao v2 user, and whether Mine shows the invite code.
 */
public class BynSpImp {

    private static BynSpImp instance;
    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private BynSpImp(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("byn", Context.MODE_PRIVATE);
    }

    /**
     * One store per application context (a new application context gets a new one).
     */
    public static BynSpImp getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynSpImp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null when no user is stored.
     */
    public BynUserModel getUserModel() {
        return gson.fromJson(sp.getString("user", null), BynUserModel.class);
    }

    public void setUserModel(BynUserModel userModel) {
        sp.edit().putString("user", gson.toJson(userModel)).apply();
    }

    /**
     * Whether Mine shows the invite code (true until the user hides it).
     */
    public boolean isShowCode() {
        return sp.getBoolean("show_code", true);
    }

    public void setShowCode(boolean showCode) {
        sp.edit().putBoolean("show_code", showCode).apply();
    }

    public void init() {
        sp.edit().clear().apply();
    }
}
