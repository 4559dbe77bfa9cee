package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.ABAdInteractionListener;

/**
 * 插屏广告, shown over the slot's container until closed.
 */
public interface ABInterstitialAd {
    void show(ABAdInteractionListener listener);

    void dismiss();
}
