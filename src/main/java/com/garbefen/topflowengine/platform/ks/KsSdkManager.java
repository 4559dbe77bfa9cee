package com.garbefen.topflowengine.platform.ks;

import com.garbefen.topflowengine.platform.PlatformSdkManager;

/**
 * Platform 7, 快手. Stand-in: the Kuaishou SDK is not served by any registry, so its ads are the plain
 * ads of PlatformSdkManager.
 */
public class KsSdkManager extends PlatformSdkManager {

    private static final KsSdkManager INSTANCE = new KsSdkManager();

    private KsSdkManager() {
        super(7, "快手");
    }

    public static KsSdkManager getInstance() {
        return INSTANCE;
    }
}
