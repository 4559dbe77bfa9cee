package cn.jiguang.junion.common.util;

/**
 * Keeps the app's access key (a) and its signing secret (b) across starts.
 */
public class PrefsStore {

    private static final String FILE = "cn.jiguang.junion_sdk_keys";

    public static void a(String accessKey) {
        PrefUtil.put(FILE, "access_key", accessKey);
    }

    public static String a() {
        return AppContext.getContext() == null ? "" : PrefUtil.get(FILE, "access_key", "");
    }

    public static void b(String secret) {
        PrefUtil.put(FILE, "secret", secret);
    }

    public static String b() {
        return AppContext.getContext() == null ? "" : PrefUtil.get(FILE, "secret", "");
    }
}
