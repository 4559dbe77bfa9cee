package com.garbefen.topflowengine.platform.xf;

import com.garbefen.topflowengine.platform.PlatformSdkManager;

/**
 * Platform 8, 讯飞. Stand-in: the iFlytek SDK is not served by any registry, so its ads are the plain
 * ads of PlatformSdkManager.
 */
public class XfSdkManager extends PlatformSdkManager {

    private static final XfSdkManager INSTANCE = new XfSdkManager();

    private XfSdkManager() {
        super(8, "讯飞");
    }

    public static XfSdkManager getInstance() {
        return INSTANCE;
    }
}
