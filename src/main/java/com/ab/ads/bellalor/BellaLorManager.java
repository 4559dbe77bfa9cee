package com.ab.ads.bellalor;

import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.adapter.AdManager;

/**
 * SDK 服务入口 for the ad screens: the settings they read and the reporter.
 */
public class BellaLorManager {
    private static final BellaLorManager INSTANCE = new BellaLorManager();

    private final AdManager reporter = new AdManager();
    private final Config config = new Config();

    public static BellaLorManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public AdManager getReporter() {
        return reporter;
    }

    public static class Config {
        public boolean isHasQbSdk() {
            return AbAdConfigManager.getInstance().isHasQbSdk();
        }

        public ABShareListener getShareListener() {
            return ABAdSDKManager.getInstance().getShareListener();
        }
    }
}
