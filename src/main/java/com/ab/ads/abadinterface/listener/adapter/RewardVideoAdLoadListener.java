package com.ab.ads.abadinterface.listener.adapter;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.entity.AdReportListener;

/**
 * 平台加载回调 of one ad format
 */
public interface RewardVideoAdLoadListener {
    void onAdLoaded(ABRewardVideoAd ad, AdReportListener reportListener);

    void onAdLoadFailed(int code, String message, AdReportListener reportListener);

    void onAdRewardVideoCached();
}
