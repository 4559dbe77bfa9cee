package com.rennolix.tjp.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's own preferences: the privacy consent, the result of the update check, the clipboard
 * marks of the goods recognition, the push token and the user of a login_channel other than 0.
 * The String getters never return null.
 */
public class SpImp {

    private static SpImp instance;
    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private SpImp(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("tjp", Context.MODE_PRIVATE);
    }

    /**
     * One store per application context (a new application context gets a new one).
     */
    public static SpImp getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SpImp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * True once the user has agreed to the privacy terms.
     */
    public boolean isFirstLogin() {
        return sp.getBoolean("first_login", false);
    }

    public void setFirstLogin(boolean firstLogin) {
        sp.edit().putBoolean("first_login", firstLogin).apply();
    }

    public boolean isUpdateApp() {
        return sp.getBoolean("update_app", false);
    }

    public void setUpdateApp(boolean updateApp) {
        sp.edit().putBoolean("update_app", updateApp).apply();
    }

    /**
     * The AppVersionModel JSON of the newer version.
     */
    public String getUpdateAppJson() {
        return sp.getString("update_app_json", "");
    }

    public void setUpdateAppJson(String json) {
        sp.edit().putString("update_app_json", json).apply();
    }

    /**
     * Text the clipboard listener saw, searched on the next resume.
     */
    public String getClipboardInfo() {
        return sp.getString("clipboard_info", "");
    }

    public void setClipboardInfo(String text) {
        sp.edit().putString("clipboard_info", text).apply();
    }

    /**
     * The last text read from the clipboard directly.
     */
    public String getClipboardInfo2() {
        return sp.getString("clipboard_info2", "");
    }

    public void setClipboardInfo2(String text) {
        sp.edit().putString("clipboard_info2", text).apply();
    }

    public long getClipboardInfoTimestamp() {
        return sp.getLong("clipboard_timestamp", 0);
    }

    public void setClipboardInfoTimestamp(long timestamp) {
        sp.edit().putLong("clipboard_timestamp", timestamp).apply();
    }

    /**
     * The text the app copied itself, which the goods recognition skips.
     */
    public String getClipboardRecommend() {
        return sp.getString("clipboard_recommend", "");
    }

    public void setClipboardRecommend(String text) {
        sp.edit().putString("clipboard_recommend", text).apply();
    }

    public String getXgPushToken() {
        return sp.getString("xg_push_token", "");
    }

    public void setXgPushToken(String token) {
        sp.edit().putString("xg_push_token", token).apply();
    }

    /**
     * Null when no user is logged in.
     */
    public SpUserModel getUserModel() {
        return gson.fromJson(sp.getString("user", null), SpUserModel.class);
    }

    public void setUserModel(SpUserModel userModel) {
        sp.edit().putString("user", gson.toJson(userModel)).apply();
    }

    /**
     * Logs the user out; the consent and the other marks stay.
     */
    public void init() {
        sp.edit().remove("user").apply();
    }
}
