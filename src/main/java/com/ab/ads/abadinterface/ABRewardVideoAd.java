package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;

/**
 * 激励视频广告
 */
public interface ABRewardVideoAd {
    void setInteractionListener(ABRewardVideoInteractionListener listener);

    void showRewardVideoAd();
}
