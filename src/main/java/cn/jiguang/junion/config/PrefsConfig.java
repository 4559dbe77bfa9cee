/*
 * Stores and reads SDK settings as key/value pairs in one preferences file through PrefUtil, with
 * a typed setter and getter for each setting. Each getter passes a default to readValue, and the
 * type of that default also fixes the type the generic readValue returns. A value saved under a
 * key must therefore match the type its getter expects.
 */
package cn.jiguang.junion.config;

import cn.jiguang.junion.common.util.PrefUtil;

/**
 * All values live in the single preferences file named by PREFERENCES_NAME, written through
 * PrefUtil.put.
 */
public class PrefsConfig {

    public static void setPlayConfigWatermark(boolean display){
        saveConfigValue("play_config_watermark", display);
    }
    public static void setLandUrl(String url){
        saveConfigValue("pref_game_config_landurl", url);
    }

    public static String getLandUrl(){
        return readValue("pref_game_config_landurl", "");
    }

    public static void setGameDisplay(boolean display){
        saveConfigValue("pref_game_config_display", display);
    }

    public static boolean isGameDisplay(){
        return readValue("pref_game_config_display", false);
    }
    public static void setSearchDisplay(boolean display){
        saveConfigValue("pref_search_config_display", display);
    }

    public static boolean isSearchDisplay(){
        return readValue("pref_search_config_display", false);
    }

    public static void setSearchIcUrl(String icurl){
        saveConfigValue("pref_search_config_icurl", icurl);
    }
    public static String getSearchIcUrl(){
        return readValue("pref_search_config_icurl", "");
    }

    public static void setGameIcUrl(String icurl){
        saveConfigValue("pref_game_config_icurl", icurl);
    }
    public static String getGameIcUrl(){
        return readValue("pref_game_config_icurl", "");
    }


    public static void setTopicDisplay(boolean display){
        saveConfigValue("pref_topic_display", display);
    }
    public static boolean isTopicDisplay(){
        // Unlike the other display flags, topics default to shown until a false value is saved.
        return readValue("pref_topic_display", true);
    }


    public static void setTopicInterval(int interval){
        saveConfigValue("pref_topic_interval", interval);
    }


    public static int getTopicInterval(){
        return readValue("pref_topic_interval", 0);
    }


    public static void setUser(String json) {
        saveValue("user", json);
    }

    public static String getUser() {
        return readValue("user", "");
    }

    private static final String PREFERENCES_NAME = "cn.jiguang.junion_sdk_data";

    /**
     * Writes to the same file and key space as saveConfigValue, so the user JSON sits beside the
     * config flags.
     */
    private static void saveValue(String key, Object value) {
        PrefUtil.put(PREFERENCES_NAME, key, value);
    }

    private static void saveConfigValue(String key, Object value) {
        PrefUtil.put(PREFERENCES_NAME, key, value);
    }

    /**
     * Public so callers can read any key in the same file; V is inferred from defValue, e.g.
     * passing 0 makes the result an Integer that getTopicInterval unboxes to int.
     */
    public static <V> V readValue(String key, V defValue) {
        return PrefUtil.get(PREFERENCES_NAME, key, defValue);
    }
}
