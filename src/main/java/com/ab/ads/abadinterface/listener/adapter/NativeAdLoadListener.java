package com.ab.ads.abadinterface.listener.adapter;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.entity.AdReportListener;

import java.util.List;

/**
 * 平台加载回调 of one ad format
 */
public interface NativeAdLoadListener {
    void onAdLoaded(List<ABNativeAd> ad, AdReportListener reportListener);

    void onAdLoadFailed(int code, String message, AdReportListener reportListener);
}
