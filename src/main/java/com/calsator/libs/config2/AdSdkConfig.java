package com.calsator.libs.config2;

import com.calsator.libs.callback.ResultCallback;
import com.calsator.libs.net.SdkInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Global SDK state: the app id, whether the ad config has been fetched, the callbacks waiting for
 * it, and the session switches of the third-party channels (9001 ylh_sdk, 9008 csj_sdk, 9009
 * yky_sdk), which AdRestrain turns off after their fatal error codes.
 */
public class AdSdkConfig {

    /**
     * A config older than this is fetched again on the next ad request.
     */
    private static final long CONFIG_MAX_AGE = 30 * 60 * 1000L;

    private static String appId;
    public static volatile boolean initialized;
    private static long configTime;
    private static final List<ResultCallback> initCallbacks = new ArrayList<>();

    public static boolean sessionFlagAlpha;
    public static boolean sessionFlagBravo;
    public static boolean sessionFlagCharlie;
    public static boolean sessionFlagDelta;
    public static boolean sessionFlagEcho;
    public static boolean sessionFlagFoxtrot;
    public static boolean sessionFlagGolf;
    public static boolean sessionFlagHotel;
    public static boolean sessionFlagIndia;
    public static boolean sessionFlagJuliett;
    public static boolean sessionFlagKilo;
    public static boolean sessionFlagLima;
    public static boolean sessionFlagMike;

    public static boolean enabled9001 = true;
    public static boolean handled9001;
    public static boolean enabled9008 = true;
    public static boolean handled9008;
    public static boolean enabled9009 = true;
    public static boolean handled9009;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    /**
     * Runs the callback once the config is there: at once when it already is, else when the fetch
     * (started here if none is running) ends.
     */
    public static void addInitCallback(ResultCallback callback) {
        synchronized (initCallbacks) {
            if (!initialized) {
                initCallbacks.add(callback);
                SdkInitializer.getInstance().init();
                return;
            }
        }
        callback.onResult(true, null);
    }

    /**
     * Called by SdkInitializer on the main thread when a config fetch ends.
     */
    public static void onInitResult(boolean success, String info) {
        List<ResultCallback> waiting;
        synchronized (initCallbacks) {
            if (success) {
                initialized = true;
                configTime = System.currentTimeMillis();
            }
            waiting = new ArrayList<>(initCallbacks);
            initCallbacks.clear();
        }
        for (ResultCallback callback : waiting) {
            callback.onResult(success, info);
        }
    }

    /**
     * After each ad request: refreshes a config that has grown old.
     */
    public static void onAdRequest() {
        if (initialized && System.currentTimeMillis() - configTime > CONFIG_MAX_AGE) {
            SdkInitializer.getInstance().init();
        }
    }

    public static boolean isChannelEnabled(String channelName) {
        if ("ylh_sdk".equals(channelName)) {
            return enabled9001;
        } else if ("csj_sdk".equals(channelName)) {
            return enabled9008;
        } else if ("yky_sdk".equals(channelName)) {
            return enabled9009;
        }
        return true;
    }

    /**
     * The refresh fetches the config again, so that the server's current channel list is used.
     */
    public static void refresh9001() {
        SdkInitializer.getInstance().init();
    }

    public static void refresh9008() {
        SdkInitializer.getInstance().init();
    }

    public static void refresh9009(ResultCallback callback) {
        if (callback != null) {
            synchronized (initCallbacks) {
                initCallbacks.add(callback);
            }
        }
        SdkInitializer.getInstance().init();
    }
}
