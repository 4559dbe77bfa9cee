package com.ab.ads.gdt;

import com.ab.ads.adapter.AdManager;

/**
 * GDT 模块入口 for its screens: the reporter the module registered with.
 */
public class GdtManager {
    private static final GdtManager INSTANCE = new GdtManager();

    public static GdtManager getInstance() {
        return INSTANCE;
    }

    public AdManager getAdManager() {
        return ReportManager.getInstance().getReportHelper();
    }
}
