package com.ab.ads.entity;

/**
 * 广告事件类型, with the code the ad server gets.
 */
public enum AdEventType {
    EXPOSURE(1), CLICK(2), VIDEO_COMPLETE(3), REWARD(4);

    private final int reportType;

    AdEventType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportType() {
        return reportType;
    }
}
