package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;

/**
 * 广告工厂 of the host app: loads an ad from the platforms in their configured order.
 */
public interface ABAdFactory {
    void loadRewardVideoAd(ABAdSlot slot, ABRewardVideoAdListener listener);
}
