package com.ab.ads.adapter;

/**
 * 广告标识地址 from the remote config.
 */
public class AdMarkReporter {
    private static String url;

    public static void setUrl(String adMarkUrl) {
        url = adMarkUrl;
    }

    public static String getUrl() {
        return url;
    }
}
