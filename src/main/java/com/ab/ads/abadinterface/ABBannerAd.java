package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.ABAdInteractionListener;

/**
 * 横幅广告, shown in the slot's container.
 */
public interface ABBannerAd {
    void show(ABAdInteractionListener listener);

    void destroy();
}
