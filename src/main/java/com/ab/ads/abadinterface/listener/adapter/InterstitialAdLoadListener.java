package com.ab.ads.abadinterface.listener.adapter;

import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.entity.AdReportListener;

/**
 * 平台加载回调 of one ad format
 */
public interface InterstitialAdLoadListener {
    void onAdLoaded(ABInterstitialAd ad, AdReportListener reportListener);

    void onAdLoadFailed(int code, String message, AdReportListener reportListener);
}
