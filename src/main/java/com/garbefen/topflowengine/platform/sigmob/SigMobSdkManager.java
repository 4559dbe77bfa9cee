package com.garbefen.topflowengine.platform.sigmob;

import com.garbefen.topflowengine.platform.PlatformSdkManager;

/**
 * Platform 4, Sigmob. Stand-in: the Sigmob SDK is not served by any registry, so its ads are the plain
 * ads of PlatformSdkManager.
 */
public class SigMobSdkManager extends PlatformSdkManager {

    private static final SigMobSdkManager INSTANCE = new SigMobSdkManager();

    private SigMobSdkManager() {
        super(4, "Sigmob");
    }

    public static SigMobSdkManager getInstance() {
        return INSTANCE;
    }
}
