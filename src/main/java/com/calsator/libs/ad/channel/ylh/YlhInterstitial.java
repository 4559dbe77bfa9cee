package com.calsator.libs.ad.channel.ylh;

import android.app.Activity;
import android.content.Context;

import com.calsator.libs.QYSdk;
import com.calsator.libs.ad.base.BaseInterstitialAd;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.QYInterstitialListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 插屏广告（优量汇渠道 ylh_sdk，错误事件 9001）
 */
public class YlhInterstitial extends BaseInterstitialAd {
    private UnifiedInterstitialAD interstitialAd;

    public YlhInterstitial(Context context, InitItemInfo info, QYInterstitialListener listener) {
        super(context, info, listener);
    }

    @Override
    public void loadAd() {
        Activity activity = context instanceof Activity ? (Activity) context : QYSdk.getTopActivity();
        if (activity == null) {
            notifyAdFailure(AdError2.fromCode(-500));
            return;
        }
        interstitialAd = new UnifiedInterstitialAD(activity, itemInfo.adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (manageListener != null && manageListener.upTimeoutStatus(true)) return;
                reportState(1);
                notifyAdLoaded();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                if (manageListener != null && manageListener.upTimeoutStatus(false)) return;
                reportState(2, error.getErrorCode());
                if (manageListener != null) {
                    manageListener.onAdError(itemInfo, 9001, error.getErrorMsg(), error.getErrorCode());
                } else {
                    notifyAdError(9001, error.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                reportState(13);
                notifyAdShow();
                if (manageListener != null) manageListener.onAdEnd(itemInfo);
            }

            @Override
            public void onADClicked() {
                reportState(3);
                notifyAdClick();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                reportState(4);
                notifyAdClose();
            }
        });
        interstitialAd.loadAD();
    }

    @Override
    public void setAdManageListener(AdManageListener listener) {
        manageListener = listener;
    }

    @Override
    public void show() {
        if (interstitialAd != null && adLoaded) {
            interstitialAd.show();
        } else {
            notifyAdFailure(AdError2.fromCode(-500));
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) interstitialAd.destroy();
    }
}
