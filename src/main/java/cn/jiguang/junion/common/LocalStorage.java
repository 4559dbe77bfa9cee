package cn.jiguang.junion.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last control config and the time it was saved.
 */
public class LocalStorage {

    private static final String FILE = "cn.jiguang.junion_control";
    private static SharedPreferences prefs;

    public static synchronized void init(Context context) {
        if (context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
    }

    public static synchronized String getControlConfig(String defValue) {
        return prefs == null ? defValue : prefs.getString("control_config", defValue);
    }

    public static synchronized void saveControlConfig(String config) {
        if (prefs != null) {
            prefs.edit().putString("control_config", config)
                    .putLong("control_config_time", System.currentTimeMillis()).apply();
        }
    }

    public static synchronized long getControlConfigTime(long defValue) {
        return prefs == null ? defValue : prefs.getLong("control_config_time", defValue);
    }
}
