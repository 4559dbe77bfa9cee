package com.ab.ads.abadinterface.listener.adlistener;

import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABRewardInfo;

/**
 * 激励视频交互回调
 */
public interface ABRewardVideoInteractionListener {
    void onAdShow();

    void onAdClick(ABAdNativeData data);

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int errorCode, String errorMsg);

    void onRewardVerify(boolean rewardVerify, ABRewardInfo rewardInfo);
}
