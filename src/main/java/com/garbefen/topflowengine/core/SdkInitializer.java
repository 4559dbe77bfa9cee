/*
 * Initializes every ad platform SDK listed in an AdConfig and publishes the settings through
 * static fields of AppConfig. init first copies the channel, app and page settings, then checks
 * that both platform ids and platform configs are present. It then walks the fixed ids 0, 1, 2, 4,
 * 5, 7, 8 and 9 in that order, validating each listed platform's config before handing it to that
 * platform's manager. A validation failure stops the whole run with an error code sent through the
 * stored OnInitListener. An exception thrown during one platform's setup is caught, passed to L.e,
 * and the next platform is tried. Only a run that reaches the end sets the timeouts, the ad
 * switches and the initialized flag, and reports success.
 */
package com.garbefen.topflowengine.core;

import android.app.Application;
import android.text.TextUtils;

import com.garbefen.topflowengine.config.AdConfig;
import com.garbefen.topflowengine.config.AdConfig.PlatformConfig;
import com.garbefen.topflowengine.entity.AppConfig;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.impl.OnInitListener;
import com.garbefen.topflowengine.platform.csj.CsjSdkManager;
import com.garbefen.topflowengine.platform.fn.FnSdkManager;
import com.garbefen.topflowengine.platform.ks.KsSdkManager;
import com.garbefen.topflowengine.platform.qys.QysSdkManager;
import com.garbefen.topflowengine.platform.sigmob.SigMobSdkManager;
import com.garbefen.topflowengine.platform.ww.WwSdkManager;
import com.garbefen.topflowengine.platform.xf.XfSdkManager;
import com.garbefen.topflowengine.platform.ylh.YlhSdkManager;
import com.garbefen.topflowengine.utils.L;

/**
 * 广告SDK初始化管理器（单例类）
 * <p>
 * 负责统一初始化所有广告平台SDK
 * 采用懒汉式单例模式 + 双重校验锁，确保线程安全
 *
 */
public class SdkInitializer {

    /** 单例实例，使用 volatile 防止指令重排 */
    private static volatile SdkInitializer instance;

    /**
     * Kept in a field so notifyFail can reach it. Each init call replaces it, and a null listener
     * makes both success and failure silent.
     */
    private OnInitListener listener;


    /**
     * 私有构造函数，禁止外部创建实例
     */
    private SdkInitializer() {
    }


    /**
     * 获取单例实例（双重检查锁）
     *
     * @return SdkInitializer 唯一实例
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化所有广告联盟SDK
     *
     * @param application Application 上下文，用于初始化SDK
     */
    public void init(Application application, String appId, AdConfig adConfig, boolean isDebug, OnInitListener listener) {
        // Stored before any check so the early failures below can be reported.
        this.listener = listener;
        //渠道ID
        AppConfig.channelId = adConfig.channelId;
        //渠道名称
        AppConfig.channelName = adConfig.channelName;
        //渠道标识符
        AppConfig.channelKey = adConfig.channelKey;
        //广告样式
        AppConfig.adStyle = adConfig.adStyle;
        AppConfig.appKey = adConfig.appKey;
        AppConfig.appSecret = adConfig.appSecret;
        AppConfig.appToken = adConfig.appToken;
        //广告页面
        AppConfig.pageType = adConfig.pageType;
        // Like the fields above, these are assigned before validation, so AppConfig already holds
        // the new values even when the run stops with 19006 or 19007.
        AppConfig.platformIds = adConfig.platformIds;
        AppConfig.platformConfigs = adConfig.platformConfigs;
        // Both a null and an empty id list report 19006.
        if (AppConfig.platformIds == null || AppConfig.platformIds.size() == 0) {
            notifyFail(19006);
            return;
        }
        if (AppConfig.platformConfigs == null || AppConfig.platformConfigs.size() == 0) {
            notifyFail(19007);
            return;
        }
        // Each platform block has its own try, so an exception from one SDK's init does not stop
        // the blocks for later ids.
        try {
            // Ids are checked by membership, so the order and any duplicates in platformIds do not
            // matter; the blocks always run in ascending id order.
            if (adConfig.platformIds.contains(0)) {
                // A listed id with no matching config is a hard stop (19009), not a skip.
                // Platforms handled earlier in this run stay initialized and keep their enabled
                // flags.
                PlatformConfig platformConfig = findPlatformConfig(adConfig, 0);
                if (platformConfig == null) {
                    notifyFail(19009);
                    return;
                } else {
                    // TextUtils.isEmpty treats a null and an empty appId alike; both stop the run
                    // with 19010.
                    if (TextUtils.isEmpty(platformConfig.appId)) {
                        notifyFail(19010);
                        return;
                    }
                }
                // The enabled flag is set only after the manager's init returns normally, so a
                // throwing init leaves the flag as this run found it.
                CsjSdkManager.getInstance().init(application, platformConfig, isDebug);
                AppConfig.csjEnabled = true;
                L.i("Platform CSJ init Success");
            }
        } catch (Exception e) {
            // If the listener's onFail itself throws, the return above is skipped and the
            // exception ends up here, so the run goes on with the next platform.
            L.e("init 0 platform error:" + e);
        }

        try {
            if (adConfig.platformIds.contains(1)) {
                PlatformConfig platformConfig = findPlatformConfig(adConfig, 1);
                if (platformConfig == null) {
                    notifyFail(19009);
                    return;
                } else {
                    if (TextUtils.isEmpty(platformConfig.appId)) {
                        notifyFail(19010);
                        return;
                    }
                }
                YlhSdkManager.getInstance().init(application, platformConfig, isDebug);
                AppConfig.ylhEnabled = true;
                L.i("Platform YLH init Success");
            }
        } catch (Exception e) {
            L.e("init 1 platform error:" + e);
        }

        try {
            if (adConfig.platformIds.contains(2)) {
                PlatformConfig platformConfig = findPlatformConfig(adConfig, 2);
                if (platformConfig == null) {
                    notifyFail(19009);
                    return;
                } else {
                    if (TextUtils.isEmpty(platformConfig.appId)) {
                        notifyFail(19010);
                        return;
                    }
                }
                WwSdkManager.getInstance().init(application, platformConfig, isDebug);
                AppConfig.wwEnabled = true;
                L.i("Platform WW init Success");
            }
        } catch (Exception e) {
            L.e("init 2 platform error:" + e);
        }

        try {
            if (adConfig.platformIds.contains(4)) {
                PlatformConfig platformConfig = findPlatformConfig(adConfig, 4);
                if (platformConfig == null) {
                    notifyFail(19009);
                    return;
                } else {
                    if (TextUtils.isEmpty(platformConfig.appId)) {
                        notifyFail(19010);
                        return;
                    }
                    // Platform 4 is the only one that also requires appKey. Worked example:
                    // platformIds [0, 4], with a complete config for 0 and an empty appKey for 4,
                    // initializes CsjSdkManager and sets csjEnabled. It then reports 19012 and
                    // returns before initialized is set.
                    if (TextUtils.isEmpty(platformConfig.appKey)) {
                        notifyFail(19012);
                        return;
                    }
                }
                SigMobSdkManager.getInstance().init(application, platformConfig, isDebug);
                AppConfig.sigMobEnabled = true;
                L.i("Platform SIG MOB init Success");
            }
        } catch (Exception e) {
            L.e("init 4 platform error:" + e.toString());
        }

        try {
            if (adConfig.platformIds.contains(5)) {
                PlatformConfig platformConfig = findPlatformConfig(adConfig, 5);
                if (platformConfig == null) {
                    notifyFail(19009);
                    return;
                } else {
                    if (TextUtils.isEmpty(platformConfig.appId)) {
                        notifyFail(19010);
                        return;
                    }
                }
                QysSdkManager.getInstance().init(application, platformConfig, isDebug);
                AppConfig.qysEnabled = true;
                L.i("Platform QYS init Success");
            }
        } catch (Exception e) {
            L.e("init 5 platform error:" + e);
        }

        try {
            if (adConfig.platformIds.contains(7)) {
                PlatformConfig platformConfig = findPlatformConfig(adConfig, 7);
                if (platformConfig == null) {
                    notifyFail(19009);
                    return;
                } else {
                    if (TextUtils.isEmpty(platformConfig.appId)) {
                        notifyFail(19010);
                        return;
                    }
                }
                KsSdkManager.getInstance().init(application, platformConfig, isDebug);
                AppConfig.ksEnabled = true;
                L.i("Platform KS init Success");
            }
        } catch (Exception e) {
            L.e("init 7 platform error:" + e);
        }

        try {
            if (adConfig.platformIds.contains(8)) {
                PlatformConfig platformConfig = findPlatformConfig(adConfig, 8);
                if (platformConfig == null) {
                    notifyFail(19009);
                    return;
                } else {
                    if (TextUtils.isEmpty(platformConfig.appId)) {
                        notifyFail(19010);
                        return;
                    }
                }
                XfSdkManager.getInstance().init(application, platformConfig, isDebug);
                AppConfig.xfEnabled = true;
                L.i("Platform XF init Success");
            }
        } catch (Exception e) {
            L.e("init 8 platform error:" + e);
        }

        try {
            if (adConfig.platformIds.contains(9)) {
                PlatformConfig platformConfig = findPlatformConfig(adConfig, 9);
                if (platformConfig == null) {
                    notifyFail(19009);
                    return;
                } else {
                    if (TextUtils.isEmpty(platformConfig.appId)) {
                        notifyFail(19010);
                        return;
                    }
                }
                FnSdkManager.getInstance().init(application, platformConfig, isDebug);
                AppConfig.fnEnabled = true;
                L.i("Platform FN init Success");
            }
        } catch (Exception e) {
            L.e("init 9 platform error:" + e);
        }

        // SDK初始化完成
        AppConfig.splashTimeout = adConfig.splashTimeout;
        // Reached only when no validation failed. A platform whose SDK init threw does not block
        // this step; it just keeps its enabled flag unset.
        AppConfig.adType = adConfig.adType;
        AppConfig.fetchTimeout = adConfig.fetchTimeout;
        AppConfig.retryLimit = adConfig.retryLimit;
        // The server's switches for the ad types, each read by the engine method that serves it.
        AppConfig.splashEnabled = adConfig.openFull;
        AppConfig.interstitialEnabled = adConfig.openBanner;
        AppConfig.videoEnabled = adConfig.openInterstitial;
        AppConfig.biddingEnabled = adConfig.openVideo;
        AppConfig.rewardEnabled = adConfig.openFeed;
        // Set only here, at the end of a run that passed every check, so a failed run leaves it at
        // whatever value it had before.
        AppConfig.initialized = true;
        AppConfig.appId = appId;
        L.i("Channel Version:" + TopFlowEngine.getInstance().getChannel());
        L.i("SDK init success:" + TopFlowEngine.getInstance().getVersion());
        // The success callback is the last step, after every AppConfig field for this run has been
        // written.
        if (listener != null) listener.onSuccess();
    }


    /**
     * Builds an ErrorMessage from the code alone, and does nothing when no listener was given.
     */
    private void notifyFail(int code) {
        if (listener != null) listener.onFail(new ErrorMessage(code));
    }


    /**
     * A linear scan that returns the first entry with the matching id, so a duplicate id later in
     * the list is never used. It returns null when nothing matches, which init turns into 19009.
     * It reads platformConfigs without a null check; init calls it only after checking that list.
     */
    public PlatformConfig findPlatformConfig(AdConfig config, int platformId) {
        for (int i = 0; i < config.platformConfigs.size(); i++) {
            PlatformConfig platformConfig = config.platformConfigs.get(i);
            if (platformConfig.platformId == platformId) {
                return platformConfig;
            }
        }
        return null;
    }

}
