package com.garbefen.topflowengine.config;

import java.util.List;

/**
 * The configuration the server sends for an app key, as ResultJsonUtils parses it.
 */
public class AdConfig {

    public boolean debug;
    public boolean mat;
    public boolean openFull;
    public boolean openInterstitial;
    public boolean openBanner;
    public boolean openFeed;
    public boolean openVideo;
    public boolean openGame;
    public String appName;
    public String packageName;
    public String sha1;
    public int algorithm;

    public String channelId;
    public String channelName;
    public String channelKey;
    public int adStyle;
    public String appKey;
    public String appSecret;
    public String appToken;
    public int pageType;
    public int splashTimeout;
    public int adType;
    public int fetchTimeout;
    /**
     * Attempts a PlatformLoader may make ("reStartCount" in the server's config).
     */
    public int retryLimit;

    /**
     * Ids of the platforms to start ("mPlatform").
     */
    public List<Integer> platformIds;
    /**
     * Their settings ("platform").
     */
    public List<PlatformConfig> platformConfigs;

    public static class PlatformConfig {
        /**
         * 0 csj, 1 ylh, 2 ww, 4 sigmob, 5 qys, 7 ks, 8 xf, 9 fn ("tag")
         */
        public int platformId;
        public String appId;
        public String appKey;
        public int weight;
        public List<String> fullIds;
        public List<String> feedIds;
        public List<String> interstitialIds;
        public List<String> drawIds;
        public List<String> videoIds;
        public List<String> bannerIds;
    }
}
