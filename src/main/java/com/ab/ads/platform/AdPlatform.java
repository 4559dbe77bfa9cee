package com.ab.ads.platform;

/**
 * 平台工厂所属平台; the platform type is the platform id of the public AdPlatform enum.
 */
public enum AdPlatform {
    BELLALOR(0), GDT(1);

    private final int platformType;

    AdPlatform(int platformType) {
        this.platformType = platformType;
    }

    public int getPlatformType() {
        return platformType;
    }
}
