package com.calsator.libs.open;

/**
 * 插屏广告回调
 */
public interface QYInterstitialListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdError(int code, String msg);
}
