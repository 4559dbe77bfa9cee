package com.bellalor.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取, in the file named by ABConstants.SharedPreferencesFileName.
 */
public class SharePreferUtil {

    private static SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(ABConstants.SharedPreferencesFileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
