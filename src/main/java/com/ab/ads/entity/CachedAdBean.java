package com.ab.ads.entity;

/**
 * 缓存的广告: kept until it expires or is used once. The listener is not persisted.
 */
public class CachedAdBean {
    private String placementId;
    private long expireTime;
    private boolean used;
    private transient AdReportListener reportListener;

    public CachedAdBean(String placementId, long expireTime) {
        this.placementId = placementId;
        this.expireTime = expireTime;
    }

    public String getPlacementId() {
        return placementId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public AdReportListener getReportListener() {
        return reportListener;
    }

    public void setReportListener(AdReportListener reportListener) {
        this.reportListener = reportListener;
    }
}
