package com.garbefen.topflowengine.platform.ylh;

import com.garbefen.topflowengine.platform.PlatformSdkManager;

/**
 * Platform 1, 优量汇. Stand-in: the Tencent GDT SDK is not served by any registry, so its ads are the plain
 * ads of PlatformSdkManager.
 */
public class YlhSdkManager extends PlatformSdkManager {

    private static final YlhSdkManager INSTANCE = new YlhSdkManager();

    private YlhSdkManager() {
        super(1, "优量汇");
    }

    public static YlhSdkManager getInstance() {
        return INSTANCE;
    }
}
