package cn.jiguang.junion.cache;

import cn.jiguang.junion.common.util.PrefUtil;

/**
 * Keeps the last ad config answer so it applies at the next start before a new one arrives.
 */
public class AdConfigCache {

    private static final String FILE = "cn.jiguang.junion_ad_config";

    public static String getConfig() {
        return PrefUtil.get(FILE, "config", "");
    }

    public static void saveConfig(String content) {
        PrefUtil.put(FILE, "config", content);
    }
}
