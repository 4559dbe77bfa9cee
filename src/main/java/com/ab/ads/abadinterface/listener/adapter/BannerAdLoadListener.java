package com.ab.ads.abadinterface.listener.adapter;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.entity.AdReportListener;

/**
 * 平台加载回调 of one ad format
 */
public interface BannerAdLoadListener {
    void onAdLoaded(ABBannerAd ad, AdReportListener reportListener);

    void onAdLoadFailed(int code, String message, AdReportListener reportListener);
}
