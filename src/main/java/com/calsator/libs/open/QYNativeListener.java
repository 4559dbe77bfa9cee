package com.calsator.libs.open;

/**
 * 信息流广告回调
 */
public interface QYNativeListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdError(int code, String msg);
}
