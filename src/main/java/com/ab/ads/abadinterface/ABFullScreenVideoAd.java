package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;

/**
 * 全屏视频广告
 */
public interface ABFullScreenVideoAd {
    void setInteractionListener(ABFullScreenVideoInteractionListener listener);

    void showFullScreenVideoAd();
}
