/*
 * Public interstitial wrapper that builds an InterstitialLoader once at construction and forwards
 * load, show and destroy to it, supplying the stored listener on load.
 */
package com.calsator.libs.open;

import android.content.Context;

import com.calsator.libs.ad.loader.InterstitialLoader;

public class QYInterstitialAd {

    private final InterstitialLoader mInstace;
    private final QYInterstitialListener listener;

    public QYInterstitialAd(Context context, String placementId, QYInterstitialListener listener) {
        // The only public constructor passes an empty interface-config string to the private one.
        this(context, placementId, listener, "");
    }

    private QYInterstitialAd(Context context, String placementId, QYInterstitialListener listener, String interFaceConfig) {
        this.listener = listener;
        mInstace = new InterstitialLoader(context, placementId, interFaceConfig);
    }

    public void loadAd() {
        if (null != mInstace)
            mInstace.loadAd(listener);
    }


    public void onDestroy() {
        if (null != mInstace)
            mInstace.destroy();
    }

    public void showAd() {
        if (null != mInstace)
            mInstace.show();
    }

}
