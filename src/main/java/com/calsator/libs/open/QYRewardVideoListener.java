package com.calsator.libs.open;

/**
 * 激励视频回调：onReward 在视频播放完成时回调
 */
public interface QYRewardVideoListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onReward();

    void onAdClose();

    void onAdError(int code, String msg);
}
