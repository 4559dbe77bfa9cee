package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.adapter.AudioAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.BannerAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.DrawExpressAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.FullScreenVideoAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.InterstitialAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.NativeAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.NativeExpressAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.RewardVideoAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.SplashAdLoadListener;
import com.ab.ads.entity.AdReportListener;

import java.util.List;

/**
 * 一个平台的广告工厂, one load per ad format.
 */
public interface ABAdInternalFactory extends BannerDestroyInterface {
    void destroyInterstitialAd();

    void loadNativeAd(ABAdSlot slot, AdReportListener reportListener, NativeAdLoadListener listener);

    void loadNativeExpressAd(ABAdSlot slot, AdReportListener reportListener, NativeExpressAdLoadListener listener);

    void loadLinkageAd(List<String> platformIdList, ABAdSlot slot, AdReportListener reportListener, NativeAdLoadListener listener);

    void loadSplashAd(ABAdSlot slot, AdReportListener reportListener, SplashAdLoadListener listener);

    void loadBannerAd(ABAdSlot slot, AdReportListener reportListener, BannerAdLoadListener listener);

    void loadInterstitialAd(ABAdSlot slot, AdReportListener reportListener, InterstitialAdLoadListener listener);

    void loadRewardVideoAd(ABAdSlot slot, AdReportListener reportListener, RewardVideoAdLoadListener listener);

    void loadDrawExpressAd(ABAdSlot slot, AdReportListener reportListener, DrawExpressAdLoadListener listener);

    void loadAudioAd(ABAdSlot slot, AdReportListener reportListener, AudioAdLoadListener listener);

    void loadFullScreenVideoAd(ABAdSlot slot, AdReportListener reportListener, FullScreenVideoAdLoadListener listener);
}
