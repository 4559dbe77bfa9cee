/*
 * Picks the AdController implementation for an ad slot. createProvider first maps a fixed set of
 * AdBottom ids to concrete providers, and for any other id it falls back to the ad position name.
 * One shared factory is served through a holder class that is created lazily.
 */
package cn.jiguang.junion.provider;

import cn.jiguang.junion.adimpl.FeedAdProvider;
import cn.jiguang.junion.adimpl.FullScreenAdProvider;
import cn.jiguang.junion.adimpl.KsRewardVideoProvider;
import cn.jiguang.junion.adimpl.SplashAdProvider;
import cn.jiguang.junion.adimpl.VerticalFeedAdProvider;
import cn.jiguang.junion.factory.AdController;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;

/**
 * 1. 根据内部ID，匹配相应的组件。
 * 2. 根据广告位置匹配相应的默认组件;
 */
public class AdProviderFactory {

    private AdProviderFactory() {

    }

    public static AdProviderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AdController createProvider(AdBottom bottom, JGAdConstants.AdName adName){
        AdController provider;
        // Ids 3000 to 3004 choose a provider whatever the adName; for example, id 3001 with FEED
        // still yields KsRewardVideoProvider.
        switch (bottom.getAlli()){
            case 3000:
                provider = new SplashAdProvider();
                break;
            case 3001:
                provider = new KsRewardVideoProvider();
                break;
            case 3002:
                provider = new FullScreenAdProvider();
                break;
            case 3003:
                provider = new FeedAdProvider();
                break;
            case 3004:
                provider = new VerticalFeedAdProvider();
                break;
            default:
                provider = createDefaultProvider(bottom, adName);
                break;
        }
        return provider;
    }

    private AdController createDefaultProvider(AdBottom bottom, JGAdConstants.AdName adName){
        AdController provider = null;
        // Any AdName not listed below leaves provider null, so createProvider can return null.
        switch (adName){
            case SPLASH:
                provider = new SplashAdProvider();
                break;
            case PRE_PLAYER:
            case PAUSE_PLAYER:
            case POST_PLAYER:
            case VERTICAL_BOX:
            case BANNER:
            case FEED:
                provider = new FeedAdProvider();
                break;
            case FEED_VERTICAL:
                // Id 26 is the one FEED_VERTICAL case that uses the regular feed provider. For
                // example, id 26 with FEED_VERTICAL gives FeedAdProvider, while id 27 gives
                // VerticalFeedAdProvider.
                if (bottom.getAlli() == 26){
                    provider = new FeedAdProvider();
                }else{
                    provider = new VerticalFeedAdProvider();
                }
                break;
            case FULL_SCREEN:
                provider = new FullScreenAdProvider();
                break;
            case REWARD_VIDEO:
                provider = new KsRewardVideoProvider();
                break;
        }
        return provider;
    }

    /**
     * The holder is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once.
     */
    private static class InstanceHolder {
        private static final AdProviderFactory INSTANCE = new AdProviderFactory();
    }
}
