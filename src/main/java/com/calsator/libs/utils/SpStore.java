package com.calsator.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calsator.libs.QYSdk;

/**
 * SDK 本地存储（SharedPreferences "qys_sp"）。未初始化时读取返回默认值，写入被忽略。
 */
public class SpStore {

    private static final SpStore INSTANCE = new SpStore();

    private SpStore() {
    }

    public static SpStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        Context context = QYSdk.getAppContext();
        return context == null ? null : context.getSharedPreferences("qys_sp", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        SharedPreferences sp = sp();
        return sp == null ? "" : sp.getString(key, "");
    }

    public int getInt(String key) {
        SharedPreferences sp = sp();
        return sp == null ? 0 : sp.getInt(key, 0);
    }

    public long getLong(String key) {
        SharedPreferences sp = sp();
        return sp == null ? 0L : sp.getLong(key, 0L);
    }

    public void putString2(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public void remove2(String key) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
