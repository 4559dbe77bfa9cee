package com.calsator.libs.ad.channel.csj;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.calsator.libs.QYSdk;
import com.calsator.libs.ad.base.BaseInterstitialAd;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.QYInterstitialListener;

/**
 * 插屏广告（穿山甲渠道 csj_sdk 的全屏视频，错误事件 9008）
 */
public class CsjInterstitial extends BaseInterstitialAd {
    private TTFullScreenVideoAd videoAd;

    public CsjInterstitial(Context context, InitItemInfo info, QYInterstitialListener listener) {
        super(context, info, listener);
    }

    @Override
    public void loadAd() {
        AdSlot slot = new AdSlot.Builder().setCodeId(itemInfo.adId).build();
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (manageListener != null && manageListener.upTimeoutStatus(false)) return;
                reportState(2, code);
                if (manageListener != null) {
                    manageListener.onAdError(itemInfo, 9008, message, code);
                } else {
                    notifyAdError(9008, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (manageListener != null && manageListener.upTimeoutStatus(true)) return;
                videoAd = ad;
                reportState(1);
                notifyAdLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public void setAdManageListener(AdManageListener listener) {
        manageListener = listener;
    }

    @Override
    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : QYSdk.getTopActivity();
        if (videoAd == null || activity == null) {
            notifyAdFailure(AdError2.fromCode(-500));
            return;
        }
        videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                reportState(13);
                notifyAdShow();
                if (manageListener != null) manageListener.onAdEnd(itemInfo);
            }

            @Override
            public void onAdVideoBarClick() {
                reportState(3);
                notifyAdClick();
            }

            @Override
            public void onAdClose() {
                reportState(4);
                notifyAdClose();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        videoAd.showFullScreenVideoAd(activity);
    }
}
