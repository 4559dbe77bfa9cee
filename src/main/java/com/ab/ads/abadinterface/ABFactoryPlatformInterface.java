package com.ab.ads.abadinterface;

import com.ab.ads.platform.AdPlatform;

/**
 * 平台工厂的平台信息
 */
public interface ABFactoryPlatformInterface {
    String getAppId();

    AdPlatform getPlatform();
}
