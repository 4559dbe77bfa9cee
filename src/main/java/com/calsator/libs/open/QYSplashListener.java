package com.calsator.libs.open;

/**
 * 开屏广告回调
 */
public interface QYSplashListener {
    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdError(int code, String msg);
}
