package com.ab.ads.abadinterface;

/**
 * 横幅广告销毁回调
 */
public interface BannerDestroyInterface {
    void destroyBannerAd();
}
