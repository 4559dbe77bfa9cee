package com.ab.ads.adapter.adbrightadapter;

/**
 * 平台广告对象, handed to the interaction listeners.
 */
public interface AdapterAd {
    String getPlacementId();
}
