package com.ab.ads.abadinterface.listener.adlistener;

import android.view.View;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * 开屏交互回调
 */
public interface ABSplashInteractionListener {
    void onAdClicked(View view, ABAdNativeData data);

    void onAdShow();

    void onAdExposure();

    void onAdDismiss();
}
