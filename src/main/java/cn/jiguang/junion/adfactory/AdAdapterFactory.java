/*
 * Picks the SDK adapter that will serve an ad slot. createAdapter first maps the record's alliance
 * code, 1000 through 1006, directly to one adapter type, each built with the record's app id. Any
 * other code falls back to createAdapterForSlot, which chooses by the slot's AdName. The factory
 * holds no state and is reached through one lazily created instance. The result is null when
 * neither the code nor the slot name matches.
 */
package cn.jiguang.junion.adfactory;

import cn.jiguang.junion.factory.AdController;
import cn.jiguang.junion.gdt.FeedAdapter;
import cn.jiguang.junion.gdt.FullScreenAdapter;
import cn.jiguang.junion.gdt.InterstitialAdapter;
import cn.jiguang.junion.gdt.NativeAdapter;
import cn.jiguang.junion.gdt.RewardVideoAdapter;
import cn.jiguang.junion.gdt.SplashAdapter;
import cn.jiguang.junion.gdt.BannerAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;

public class AdAdapterFactory {

    private AdAdapterFactory() {
    }

    /**
     * The holder class is initialized only on the first call, so the instance is built once and
     * lazily, and JVM class initialization makes that thread-safe.
     */
    public static AdAdapterFactory getInstance() {
        return AdAdapterFactory.InstanceHolder.instance;
    }


    public AdController createAdapter(AdBottom data, JGAdConstants.AdName aN) {
        AdController AdController = null;
        String appId = data.getAppid();
        // Codes 1000 to 1006 pick the adapter whatever the slot is; for example, code 1004 gives a
        // FeedAdapter even for a SPLASH slot.
        switch (data.getAlli()) {
            case 1000:
                AdController = new SplashAdapter(appId);
                break;
            case 1001:
                AdController = new BannerAdapter(appId);
                break;
            case 1002:
                AdController = new InterstitialAdapter(appId);
                break;
            case 1003:
                AdController = new FullScreenAdapter(appId);
                break;
            case 1004:
                AdController = new FeedAdapter(appId);
                break;
            case 1005:
                AdController = new NativeAdapter(appId);
                break;
            case 1006:
                AdController = new RewardVideoAdapter(appId);
                break;
            default:
                AdController = createAdapterForSlot(data, aN);
                break;
        }
        return AdController;
    }

    /**
     * Reached only for codes outside 1000 to 1006. Several slot names share one adapter: every
     * interstitial slot gets an InterstitialAdapter, and the player, feed and banner slots get a
     * FeedAdapter.
     */
    private AdController createAdapterForSlot(AdBottom data, JGAdConstants.AdName aN) {
        switch (aN) {
            case SPLASH:
                return new SplashAdapter(data.getAppid());
            case REWARD_VIDEO:
                return new RewardVideoAdapter(data.getAppid());
            case VERTICAL_INTERSTITIAL:
            case FEED_INTERSTITIAL:
            case H5_INTERSTITIAL:
            case PLAYER_INTERSTITIAL:
                return new InterstitialAdapter(data.getAppid());
            case FULL_SCREEN:
                return new FullScreenAdapter(data.getAppid());
            case POST_PLAYER:
            case FEED:
            case BANNER:
            case PRE_PLAYER:
            case PAUSE_PLAYER:
                return new FeedAdapter(data.getAppid());
            case EXPRESS_BANNER:
                return new BannerAdapter(data.getAppid());
            case FEED_VERTICAL:
                // FEED_VERTICAL also depends on the code: 29 or 22 gives a feed adapter, 21 gives
                // a native one, and any other code gives null.
                if (data.getAlli() == 29 || data.getAlli() == 22) {
                    return new FeedAdapter(data.getAppid());
                } else if (data.getAlli() == 21) {
                    return new NativeAdapter(data.getAppid());
                } else {
                    return null;
                }
        }
        return null;
    }


    private static class InstanceHolder {
        private static final AdAdapterFactory instance = new AdAdapterFactory();
    }
}
