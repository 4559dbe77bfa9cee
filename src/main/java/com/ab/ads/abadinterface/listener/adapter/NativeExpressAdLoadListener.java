package com.ab.ads.abadinterface.listener.adapter;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.entity.AdReportListener;

import java.util.List;

/**
 * 平台加载回调 of one ad format
 */
public interface NativeExpressAdLoadListener {
    void onAdLoaded(List<ABNativeExpressAd> ad, AdReportListener reportListener);

    void onAdLoadFailed(int code, String message, AdReportListener reportListener);
}
