package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.adapter.AdManager;

/**
 * 平台模块处理器: what a platform module registers with the SDK at init.
 */
public interface ModuleHandler {
    AdManager getReportHelper();

    void registerReportHandler(ReportDataInterface handler);

    void registerAdapterMaker(AdapterMakerInterface maker);

    void setIsNeedGDT(boolean need);

    void setIsNeedKS(boolean need);

    void removePlatform(AdPlatform platform);
}
