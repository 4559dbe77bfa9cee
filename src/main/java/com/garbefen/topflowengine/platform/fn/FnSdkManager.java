package com.garbefen.topflowengine.platform.fn;

import com.garbefen.topflowengine.platform.PlatformSdkManager;

/**
 * Platform 9, FN. Stand-in: the fn SDK is not served by any registry, so its ads are the plain
 * ads of PlatformSdkManager.
 */
public class FnSdkManager extends PlatformSdkManager {

    private static final FnSdkManager INSTANCE = new FnSdkManager();

    private FnSdkManager() {
        super(9, "FN");
    }

    public static FnSdkManager getInstance() {
        return INSTANCE;
    }
}
