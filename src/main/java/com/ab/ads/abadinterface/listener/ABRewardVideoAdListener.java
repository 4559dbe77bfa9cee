package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.entity.AdExtraVo;

/**
 * 激励视频加载回调
 */
public interface ABRewardVideoAdListener {
    void onAdLoadSucceeded(ABRewardVideoAd rewardVideoAd, AdExtraVo extraVo);

    void onAdRewardVideoCached();

    void onAdLoadFailed(int errorCode, String errorMsg, AdExtraVo extraVo);
}
