package com.ab.ads.core;

import android.content.Context;

import com.ab.ads.AdapterMakerRegistry;
import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABAdManager;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.adapter.RewardVideoAdLoadListener;
import com.ab.ads.adapter.adbrightadapter.BellaLorAdFactoryAdapter;
import com.ab.ads.entity.AdExtraVo;
import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.net.AdHttp;
import com.bellalor.commonlib.utils.ABConstants;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

/**
 * 聚合核心: loads an ad from the platforms in the order the remote config gives for the
 * placement or the ad type, moving on to the next platform when one fails. Without an order the
 * SDK's own platform is asked. Every event report of the ads goes to the ad server.
 */
public class AdManagerImpl implements ABAdManager {

    private final AdReportListener eventReporter = new AdReportListener() {
        @Override
        public void onReport(AdReport report) {
            AdHttp.send(ABConstants.BASE_URL + "ad/event", new Gson().toJson(report));
        }
    };

    @Override
    public ABAdFactory createAdFactory(Context context) {
        return new AdFactory(context);
    }

    /**
     * @return platform ids in the order to try
     */
    static List<Integer> platformOrder(AdTypes.AdType type, String placementId) {
        AbAdConfigManager config = AbAdConfigManager.getInstance();
        List<Integer> order = config.getListByAdPlacementId(placementId);
        if (order.isEmpty()) {
            order = config.getListByAdIdx(type.getTypeId());
        }
        if (order.isEmpty()) {
            order = Collections.singletonList(AdPlatform.kABPlatform.ordinal());
        }
        return order;
    }

    private class AdFactory implements ABAdFactory {
        private final Context context;

        AdFactory(Context context) {
            this.context = context;
        }

        /**
         * @return the platform's factory, or null where the SDK has none
         */
        private ABAdInternalFactory factoryFor(int platform) {
            if (platform == AdPlatform.kABPlatform.ordinal()) {
                return new BellaLorAdFactoryAdapter(context, null);
            }
            return null;
        }

        @Override
        public void loadRewardVideoAd(ABAdSlot slot, ABRewardVideoAdListener listener) {
            loadRewardVideoAd(slot, listener, platformOrder(AdTypes.AdType.REWARD_VIDEO, slot.getAbPlatformId()), 0,
                    AdapterMakerRegistry.NO_AD_CODE, AdapterMakerRegistry.NO_AD_MESSAGE);
        }

        private void loadRewardVideoAd(final ABAdSlot slot, final ABRewardVideoAdListener listener,
                                       final List<Integer> order, final int index, int lastCode, String lastMessage) {
            if (index >= order.size()) {
                listener.onAdLoadFailed(lastCode, lastMessage, null);
                return;
            }
            final int platform = order.get(index);
            ABAdInternalFactory factory = factoryFor(platform);
            if (factory == null) {
                loadRewardVideoAd(slot, listener, order, index + 1, lastCode, lastMessage);
                return;
            }
            factory.loadRewardVideoAd(slot, eventReporter, new RewardVideoAdLoadListener() {
                @Override
                public void onAdLoaded(ABRewardVideoAd ad, AdReportListener reportListener) {
                    listener.onAdLoadSucceeded(ad, new AdExtraVo(platform, slot.getAbPlatformId()));
                }

                @Override
                public void onAdLoadFailed(int code, String message, AdReportListener reportListener) {
                    loadRewardVideoAd(slot, listener, order, index + 1, code, message);
                }

                @Override
                public void onAdRewardVideoCached() {
                    listener.onAdRewardVideoCached();
                }
            });
        }
    }
}
