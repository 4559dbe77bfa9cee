/*
 * Follows the same sequence as the other platform modules, but for KsAdSDK. It registers the
 * report helper, a KsReportHandler and an AdapterMaker, then checks that the SDK class is on the
 * classpath and initializes it. A missing class sets the need flag to false and removes
 * kKSPlatform from the handler.
 */
package com.ab.ads.ks;

import android.content.Context;

import com.KsStrings;
import com.ab.ads.AdSdkModule;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.report.KsReportHandler;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public class KSApplication implements AdSdkModule {
    @Override
    public void init(Context application, ModuleHandler moduleHandler, String adId) {
        LogUtils.e(KsStrings.decode(new byte[]{}, ""), false);
        //注册上报接口
        ReportManager.getInstance().setReportHelper(moduleHandler.getReportHelper());
        //注册上报处理器
        moduleHandler.registerReportHandler(new KsReportHandler());
        //注册adapter创建器
        moduleHandler.registerAdapterMaker(new AdapterMaker());
        /**--------------------检测并初始化KS SDK--------------------*/
        checkAndInitKs(application, adId, moduleHandler);
    }


    /**
     * 快手SDK初始化
     */
    private void checkAndInitKs(Context application, String appId, ModuleHandler moduleHandler) {
        try {
            // If this lookup fails, initialization is skipped entirely; if it succeeds, the need
            // flag is set only for a non-empty appId.
            Class.forName(KsStrings.decode(new byte[]{}, ""));
            if (!StringUtils.isEmpty(appId)) {
                moduleHandler.setIsNeedKS(true);//需要快手
            }
            initKsSdk(application, appId);
        } catch (ClassNotFoundException e) {
            moduleHandler.setIsNeedKS(false);//不需要快手
            moduleHandler.removePlatform(AdPlatform.kKSPlatform);
        }
    }


    /**
     * 初始化快手
     */
    private void initKsSdk(Context application, String appId) {
        // Only ClassNotFoundException is caught by the caller, so a runtime exception from
        // KsAdSDK.init propagates out of init. The config enables notifications and debug output.
        KsAdSDK.init(application, new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .debug(true)
                .build()
        );
    }
}
