package com.ab.ads.abadinterface.listener.adlistener;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * 全屏视频交互回调
 */
public interface ABFullScreenVideoInteractionListener {
    void onAdShow();

    void onAdClick(ABAdNativeData data);

    void onAdClose();

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError(int errorCode, String errorMsg);
}
