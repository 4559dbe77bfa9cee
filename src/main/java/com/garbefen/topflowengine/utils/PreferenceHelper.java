/*
 * A lazily created, process-wide holder for one SharedPreferences file, opened in private mode by
 * init and then used by every put and get call. init must run before any put or get, because
 * preferences and editor stay null until then. isInitialized lets callers check this first.
 */
package com.garbefen.topflowengine.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static volatile PreferenceHelper instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private boolean initialized = false;

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    private PreferenceHelper() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("TopFlowSp",
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
        initialized = true;
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored by the time putString returns. One
        // editor is reused across all calls, and the boolean that commit returns is ignored.
        editor.commit();
    }

    public String getString(String key) {
        // Absent keys read as an empty string here and as 0 in getLong, so a stored empty string
        // or 0 cannot be told apart from a missing value.
        return preferences.getString(key, "");
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

}
