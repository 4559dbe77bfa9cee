package com.garbefen.topflowengine.platform.ww;

import com.garbefen.topflowengine.platform.PlatformSdkManager;

/**
 * Platform 2, OneWay. Stand-in: the OneWay SDK is not served by any registry, so its ads are the plain
 * ads of PlatformSdkManager.
 */
public class WwSdkManager extends PlatformSdkManager {

    private static final WwSdkManager INSTANCE = new WwSdkManager();

    private WwSdkManager() {
        super(2, "OneWay");
    }

    public static WwSdkManager getInstance() {
        return INSTANCE;
    }
}
