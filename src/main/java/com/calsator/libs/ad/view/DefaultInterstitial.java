package com.calsator.libs.ad.view;

import android.content.Context;

import com.calsator.libs.ad.base.BaseInterstitialAd;
import com.calsator.libs.callback.AdStateCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.QYInterstitialListener;
import com.calsator.libs.opens.MQYInterstitialAd;

/**
 * 插屏广告（自有渠道）
 */
public class DefaultInterstitial extends BaseInterstitialAd {
    private final MQYInterstitialAd interstitialAd;

    public DefaultInterstitial(Context context, InitItemInfo info, QYInterstitialListener listener, String extraKey) {
        super(context, info, listener);
        interstitialAd = new MQYInterstitialAd(context, info, new AdStateCallback() {
            @Override
            public void onShow() {
                notifyAdLoaded();
            }

            @Override
            public void onDismiss() {
                notifyAdClose();
            }

            @Override
            public void onClick() {
                notifyAdClick();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String error) {
                if (manageListener != null && code != 200104 && code != 200103 && code != -500) {
                    manageListener.onAdError(itemInfo, code, error);
                } else {
                    notifyAdError(code, error);
                }
            }

            @Override
            public void onFail(int code, String error) {
                notifyAdError(code, error);
            }

            @Override
            public boolean onIntercept(boolean ready) {
                return manageListener != null && manageListener.upTimeoutStatus(ready);
            }
        }, extraKey);
    }

    @Override
    public void loadAd() {
        interstitialAd.loadAd();
    }

    @Override
    public void setAdManageListener(AdManageListener listener) {
        manageListener = listener;
    }

    @Override
    public void show() {
        if (!adLoaded) {
            notifyAdFailure(AdError2.fromCode(-500));
            return;
        }
        interstitialAd.showAd();
        notifyAdShow();
        if (manageListener != null) {
            manageListener.onAdEnd(itemInfo);
        }
    }

    @Override
    public void destroy() {
        interstitialAd.onDestroy();
    }
}
