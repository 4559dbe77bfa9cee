package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's full-screen video ad (not served by any registry): only the
 * type, which the TopFlow interstitial handle holds.
 */
public interface TTFullScreenVideoAd {
}
