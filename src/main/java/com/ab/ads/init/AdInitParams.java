package com.ab.ads.init;

import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.adapter.AdManager;
import com.ab.ads.bellalor.BellaLorManager;

/**
 * 模块初始化参数: what the platform modules register lands in AbAdConfigManager.
 */
public class AdInitParams implements ModuleHandler {

    @Override
    public AdManager getReportHelper() {
        return BellaLorManager.getInstance().getReporter();
    }

    @Override
    public void registerReportHandler(ReportDataInterface handler) {
        AbAdConfigManager.getInstance().getModuleReportDataList().add(handler);
    }

    @Override
    public void registerAdapterMaker(AdapterMakerInterface maker) {
        AbAdConfigManager.getInstance().getAdapterMakerInterfaceList().add(maker);
    }

    @Override
    public void setIsNeedGDT(boolean need) {
        AbAdConfigManager.getInstance().setNeedGDT(need);
    }

    @Override
    public void setIsNeedKS(boolean need) {
        AbAdConfigManager.getInstance().setNeedKS(need);
    }

    @Override
    public void removePlatform(AdPlatform platform) {
        AbAdConfigManager.getInstance().removePlatform(platform);
    }
}
