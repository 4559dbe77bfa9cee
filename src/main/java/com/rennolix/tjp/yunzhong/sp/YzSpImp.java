package com.rennolix.tjp.yunzhong.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;

/**
 * The Yunzhong preferences: the logged-in user and token, the page setting of the server
 * (member_cancel_status and the whole setting JSON, read as the bottom menu) and the home page's
 * decoration JSON.
 */
public class YzSpImp {

    private static YzSpImp instance;
    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private YzSpImp(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("yz", Context.MODE_PRIVATE);
    }

    /**
     * One store per application context (a new application context gets a new one).
     */
    public static YzSpImp getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzSpImp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null when no user is logged in.
     */
    public YzUserModel getUserModel() {
        return gson.fromJson(sp.getString("user", null), YzUserModel.class);
    }

    public void setUserModel(YzUserModel userModel) {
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

    public int getMemberCancelStatus() {
        return sp.getInt("member_cancel_status", 0);
    }

    public void setMemberCancelStatus(int status) {
        sp.edit().putInt("member_cancel_status", status).apply();
    }

    /**
     * The page setting JSON, "" before the first answer.
     */
    public String getCpsMenu() {
        return sp.getString("cps_menu", "");
    }

    public void setCpsMenu(String json) {
        sp.edit().putString("cps_menu", json).apply();
    }

    /**
     * The decoration JSON, "" before the first answer.
     */
    public String getDecorateInfo() {
        return sp.getString("decorate_info", "");
    }

    public void setDecorateInfo(String json) {
        sp.edit().putString("decorate_info", json).apply();
    }

    /**
     * The user's commission percentage, 0 when logged out.
     */
    public float getRatio() {
        YzUserModel userModel = getUserModel();
        return userModel != null ? userModel.getRatio() : 0;
    }

    /**
     * The user's percentage of a share's commission, 0 when logged out.
     */
    public float getAgentRatio() {
        YzUserModel userModel = getUserModel();
        return userModel != null ? userModel.getAgent_ratio() : 0;
    }

    /**
     * Logs the user out; the page setting stays.
     */
    public void init() {
        sp.edit().remove("user").remove("token").apply();
    }
}
