package com.garbefen.topflowengine.entity;

import com.garbefen.topflowengine.config.AdConfig;

import java.util.List;

/**
 * Engine-wide state: what init found and set.
 */
public class AppConfig {

    public static boolean initialized;
    public static boolean debugMode;
    public static String deviceId;
    public static String appId;

    public static String channelId;
    public static String channelName;
    public static String channelKey;
    public static int adStyle;
    public static String appKey;
    public static String appSecret;
    public static String appToken;
    public static int pageType;
    public static int splashTimeout;
    public static int adType;
    public static int fetchTimeout;
    public static int retryLimit;
    public static List<Integer> platformIds;
    public static List<AdConfig.PlatformConfig> platformConfigs;

    /**
     * Ad types switched on by the server's config.
     */
    public static boolean splashEnabled;
    public static boolean interstitialEnabled;
    public static boolean videoEnabled;
    public static boolean biddingEnabled;
    public static boolean rewardEnabled;

    /**
     * Platforms whose SDK init ran.
     */
    public static boolean csjEnabled;
    public static boolean ylhEnabled;
    public static boolean wwEnabled;
    public static boolean sigMobEnabled;
    public static boolean qysEnabled;
    public static boolean ksEnabled;
    public static boolean xfEnabled;
    public static boolean fnEnabled;
}
