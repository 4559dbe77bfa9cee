package com.garbefen.topflowengine.platform.csj;

import com.garbefen.topflowengine.platform.PlatformSdkManager;

/**
 * Platform 0, 穿山甲. Stand-in: the Pangle SDK is not served by any registry, so its ads are the plain
 * ads of PlatformSdkManager.
 */
public class CsjSdkManager extends PlatformSdkManager {

    private static final CsjSdkManager INSTANCE = new CsjSdkManager();

    private CsjSdkManager() {
        super(0, "穿山甲");
    }

    public static CsjSdkManager getInstance() {
        return INSTANCE;
    }
}
