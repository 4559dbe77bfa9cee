package com.ab.ads.ks;

import com.ab.ads.adapter.AdManager;

/**
 * 快手模块上报器 holder
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    private AdManager reportHelper;

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void setReportHelper(AdManager reportHelper) {
        this.reportHelper = reportHelper;
    }

    public AdManager getReportHelper() {
        return reportHelper;
    }
}
