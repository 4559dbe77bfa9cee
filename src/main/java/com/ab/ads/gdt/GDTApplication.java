/*
 * Sets up one ad platform module. init wires the handler's report helper into ReportManager and
 * registers a ReportHandler and an AdapterMaker with the handler. Only then does it probe for the
 * GDTADManager SDK and start it. The probe uses Class.forName: if the class is absent, the
 * platform is marked unneeded and removed from the handler; if it is present, the need flag is set
 * only for a non-empty app id and the SDK is initialized.
 */
package com.ab.ads.gdt;

import android.content.Context;

import com.GdtStrings;
import com.ab.ads.AdSdkModule;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.report.ReportHandler;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.qq.e.comm.managers.GDTADManager;

public class GDTApplication implements AdSdkModule {
    private String className = getClass().getName();

    @Override
    public void init(Context application, ModuleHandler moduleHandler, String adId) {
        LogUtils.e(GdtStrings.decode(new byte[]{}, ""), false);
        //注册上报接口
        ReportManager.getInstance().setReportHelper(moduleHandler.getReportHelper());
        //注册上报处理器
        moduleHandler.registerReportHandler(new ReportHandler());
        //注册adapter创建器
        moduleHandler.registerAdapterMaker(new AdapterMaker());
        /**--------------------检测并初始化GDT SDK--------------------*/
        checkAndInitGdt(application, adId, moduleHandler);
    }

    /**
     * 广点通SDK初始化
     */
    private void checkAndInitGdt(Context application, String appId, ModuleHandler moduleHandler) {
        try {
            // Only a ClassNotFoundException from this lookup reaches the catch below; failures
            // while starting the SDK are handled inside initGdtSdk.
            Class.forName(GdtStrings.decode(new byte[]{}, ""));
            if (!StringUtils.isEmpty(appId)) {
                moduleHandler.setIsNeedGDT(true);//需要广点通
            }
            // Reached even when appId is empty, because the method below skips only a null id, so
            // an empty id still goes to initWith.
            initGdtSdk(application, appId, moduleHandler);
        } catch (ClassNotFoundException e) {
            moduleHandler.setIsNeedGDT(false);//不需要广点通
            moduleHandler.removePlatform(AdPlatform.kGDTPlatform);
        }
    }

    /**
     * 初始化广点通
     */
    private void initGdtSdk(Context application, String appId, ModuleHandler moduleHandler) {
        if (appId != null) {
            try {
                // Any exception is logged and the platform is removed from the handler, so a
                // failed start does not propagate out of init.
                GDTADManager.getInstance().initWith(application, appId);
            } catch (Exception e) {
                LogUtils.w(className, GdtStrings.decode(new byte[]{}, "") + e, false);
                moduleHandler.removePlatform(AdPlatform.kGDTPlatform);
            }
        }
    }
}
