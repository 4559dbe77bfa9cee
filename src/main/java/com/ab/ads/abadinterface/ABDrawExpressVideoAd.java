package com.ab.ads.abadinterface;

import android.view.View;

import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;

/**
 * 沉浸式视频广告
 */
public interface ABDrawExpressVideoAd {
    void setInteractionListener(ABDrawExpressAdInteractionListener listener);

    View getExpressView();
}
