package com.ab.ads.entity;

/**
 * 广告加载附加信息: which platform and placement answered a load.
 */
public class AdExtraVo {
    private int platform;
    private String placementId;

    public AdExtraVo(int platform, String placementId) {
        this.platform = platform;
        this.placementId = placementId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getPlacementId() {
        return placementId;
    }
}
