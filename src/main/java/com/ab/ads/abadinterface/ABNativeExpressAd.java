package com.ab.ads.abadinterface;

import android.view.ViewGroup;

import com.ab.ads.abadinterface.listener.ABAdInteractionListener;

/**
 * 原生模板广告: the SDK renders it into the host's container.
 */
public interface ABNativeExpressAd {
    void render(ViewGroup container, ABAdInteractionListener listener);
}
