package com.ab.ads.abadinterface;

import android.view.ViewGroup;

import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;

/**
 * 开屏广告
 */
public interface ABSplashAd {
    void setInteractionListener(ABSplashInteractionListener listener);

    void showAd(ViewGroup parent);
}
