package com.calsator.libs.ad.base;

import android.content.Context;

import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.QYInterstitialListener;

/**
 * Interstitial of one channel.
 */
public abstract class BaseInterstitialAd extends BaseAdAdapter {
    protected QYInterstitialListener adListener;

    protected BaseInterstitialAd(Context context, InitItemInfo info, QYInterstitialListener listener) {
        super(context, info);
        this.adListener = listener;
    }

    public void load() {
        loadAd();
    }

    public abstract void loadAd();

    public abstract void show();

    protected void notifyAdLoaded() {
        adLoaded = true;
        if (adListener != null) adListener.onAdReady();
    }

    protected void notifyAdError(int code, String msg) {
        adFailed = true;
        if (adListener != null) adListener.onAdError(code, msg);
    }

    protected void notifyAdFailure(AdError2 error) {
        notifyAdError(error.getCode(), error.getMessage());
    }

    protected void notifyAdShow() {
        if (adListener != null) adListener.onAdShow();
    }

    protected void notifyAdClick() {
        if (adListener != null) adListener.onAdClick();
    }

    protected void notifyAdClose() {
        if (adListener != null) adListener.onAdClose();
    }
}
