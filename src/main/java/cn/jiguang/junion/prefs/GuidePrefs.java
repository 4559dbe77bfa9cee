/*
 * Static helpers that store and read a guide-shown flag and a history JSON string in one named
 * preference file through PrefUtil.
 */
package cn.jiguang.junion.prefs;

import cn.jiguang.junion.common.util.PrefUtil;

public class GuidePrefs {

    private static final String SP_NAME = "cn.jiguang.junion_sdk_ui";
    private static final String P_HAS_SHOW_GUIDE = "pref_has_show_guide";
    private static final String P_HISTORY_JSON = "history_json";


    public static void setGuideShown(boolean shown) {

        putPref(P_HAS_SHOW_GUIDE, shown);
    }

    /**
     * Returns false when the flag was never stored.
     */
    public static boolean isGuideShown() {

        return getPref(P_HAS_SHOW_GUIDE, false);
    }


    public static void setHistoryJson(String json) {
        storePref(P_HISTORY_JSON, json);
    }

    public static String getHistoryJson() {

        return getPref(P_HISTORY_JSON, "");
    }

    /**
     * putPref and storePref both write through PrefUtil.put to the same file.
     */
    private static void putPref(String key, Object value) {
        PrefUtil.put(SP_NAME, key, value);
    }

    private static void storePref(String key, Object value) {
        PrefUtil.put(SP_NAME, key, value);
    }

    /**
     * Public generic reader over the same file, whose result type is inferred from defValue; the
     * history getter passes an empty string as its default.
     */
    public static <V> V getPref(String key, V defValue) {
        return PrefUtil.get(SP_NAME, key, defValue);
    }

}
