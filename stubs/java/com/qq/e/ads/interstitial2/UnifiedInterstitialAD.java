package com.qq.e.ads.interstitial2;

/**
 * Stand-in for the Tencent GDT ad SDK's interstitial ad (not served by any registry): nothing is
 * loaded, so destroy has nothing to release.
 */
public class UnifiedInterstitialAD {

    public void destroy() {
    }
}
