package com.ab.ads.abadinterface;

import android.content.Context;

import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.core.AdManagerImpl;

/**
 * 广告 SDK 入口: init, user targeting and the ad factory for the host app.
 */
public class ABAdSDK {

    /**
     * Initialises the SDK once; appDomain is the ad server's base address.
     */
    public static void init(Context context, String appId, String appDomain,
                            String ttAppId, String ttAppName, String gdtAppId, String bdAppId,
                            String inmobiAppId, String ksAppId, ABInitListener listener) {
        ABAdSDKManager.getInstance().init(context, appId, appDomain, ttAppId, ttAppName,
                gdtAppId, bdAppId, inmobiAppId, ksAppId, listener);
    }

    public static void setUserId(String userId) {
        ABAdSDKManager.getInstance().setUserId(userId);
    }

    public static ABAdFactory createAdFactory(Context context) {
        return new AdManagerImpl().createAdFactory(context);
    }
}
