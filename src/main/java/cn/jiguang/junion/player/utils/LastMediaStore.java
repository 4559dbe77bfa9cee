/*
 * Stores the id of the last played media under one fixed key in the player preference file through
 * PrefUtil. It reads the id back with an empty string as the default when nothing was saved.
 */
package cn.jiguang.junion.player.utils;

import cn.jiguang.junion.common.util.PrefUtil;

public class LastMediaStore {


    public static void saveLastMedia(String mediaId){
        put("little_last_media", mediaId);
    }

    /**
     * 读取上次播放的视频
     */
    public static String loadLastMedia(){
        return get("little_last_media", "");
    }

    private static void put(final String key, final Object value) {
        PrefUtil.put("cn.jiguang.junion_sdk_Player", key, value);
    }

    /**
     * The type of the default value fixes the return type V. The method is public, so any key in
     * the same preference file can be read, not only the last media id.
     */
    public static <V> V get(final String key, final V defVal) {
        return PrefUtil.get("cn.jiguang.junion_sdk_Player", key, defVal);
    }
}
