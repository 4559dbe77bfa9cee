/*
 * Process-wide mutable settings held in static fields. They include the initialization flag that
 * BaseAdType checks before every request and the per-placement switches, which all start enabled.
 */
package com.talrirex.prineto.ad;

/**
 * 基础参数
 */
public class BaseConstants {

    /**
     * The ad identity and size fields start empty or zero, with AD_UUID null, until other code
     * assigns them.
     */
    public static String APP_ID = "";
    public static String AD_UUID;
    public static float DURATION;
    public static int AD_TYPE, AD_WIDTH, AD_HEIGHT;


    /**
     * 是否初始化成功
     */
    public static boolean IS_INIT = false;

    /**
     * 开屏广告开关
     */
    public static boolean OPEN_FULL = true;

    /**
     * 插屏广告开关
     */
    public static boolean OPEN_INTERSTITIAL = true;

    /**
     * Banner广告开关
     */
    public static boolean OPEN_BANNER = true;

    /**
     * 信息流广告开关
     */
    public static boolean OPEN_FEED = true;

    /**
     * 激励视频
     */
    public static boolean OPEN_REWARD_VIDEO = true;
    /**
     * 日志开关
     */
    public static boolean OPEN_LOG = true;

    /**
     * 内部日志开关
     */
    public static boolean OPEN_INTERNAL_LOG = true;

    /**
     * MAT事件上送开关
     */
    public static boolean OPEN_EVENT = true;

    public static final int FULL_TIME = 5;
    public static final int REWARD_VIDEO_TIME = 30;


    /**
     * Placement codes. The fullscreen path in BaseAdType reports TYPE_FULL to MatManager.
     */
    public static class PlacementType {
        public static final int TYPE_FULL = 1;
        public static final int TYPE_INTERSTITIAL = 2;
        public static final int TYPE_BANNER = 3;
        public static final int TYPE_REWARD_VIDEO = 10;
    }

}
