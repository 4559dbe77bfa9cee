package com.ab.ads.abadinterface.entity;

/**
 * 点击回调数据: where a click leads.
 */
public class ABAdNativeData {
    private String landingUrl;
    private String downloadUrl;
    private int interactType;

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getInteractType() {
        return interactType;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }
}
