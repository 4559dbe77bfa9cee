package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent Klevin ad SDK's interstitial (not served by any registry). An ad service
 * is not rebuilt: loading answers that there is no ad.
 */
public abstract class InterstitialAd {

    public interface InterstitialAdLoadListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdLoadError(int code, String message);
    }

    public interface InterstitialAdListener {
        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String message);

        void onAdShow();
    }

    public static void load(InterstitialAdRequest request, final InterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadError(12002, "no ad");
            }
        });
    }

    public abstract boolean isValid();

    public abstract void setListener(InterstitialAdListener listener);

    public abstract void show();
}
