/*
 * Builds a new ad engine on every call, choosing the engine class from the ad name enum. The
 * one-argument overload delegates with an empty params string, which only the feed engine
 * receives. The four interstitial names share one engine class; that class, the vertical box
 * engine and the splash engine are given the name. Any name without a case gets an anonymous
 * BaseAdEngine subclass.
 */
package cn.jiguang.junion.adconfig;

import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.engine.BaseAdEngine;
import cn.jiguang.junion.jgad.engine.BannerEngine;
import cn.jiguang.junion.jgad.engine.CollEngine;
import cn.jiguang.junion.jgad.engine.FeedEngine;
import cn.jiguang.junion.jgad.engine.FeedInterstitialEngine;
import cn.jiguang.junion.jgad.engine.FeedVerticalEngine;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.jgad.engine.MagicCardEngine;
import cn.jiguang.junion.jgad.engine.MagicVideoEngine;
import cn.jiguang.junion.jgad.engine.PauseEngine;
import cn.jiguang.junion.jgad.engine.PostPlayerEngine;
import cn.jiguang.junion.jgad.engine.PrePlayerEngine;
import cn.jiguang.junion.jgad.engine.RelateEngine;
import cn.jiguang.junion.jgad.engine.SplashEngine;
import cn.jiguang.junion.jgad.engine.VerticalBoxEngine;
import cn.jiguang.junion.jgad.engine.VerticalCoolEngine;
import cn.jiguang.junion.jgad.service.AdEngineService;

/**
 * 广告引擎实现
 */
public class AdEngineFactory implements AdEngineService {

    @Override
    public IJGAdEngine createEngine(JGAdConstants.AdName name) {
        // Callers without params get the empty string, so FeedEngine is built with "" here.
        return createEngine(name, "");
    }

    @Override
    public IJGAdEngine createEngine(JGAdConstants.AdName name, String params) {
        // A null name throws NullPointerException from the enum switch.
        switch (name) {
            case COLL:
                return new CollEngine();
            case PRE_PLAYER:
                return new PrePlayerEngine();
            case POST_PLAYER:
                return new PostPlayerEngine();
            case PAUSE_PLAYER:
                return new PauseEngine();
            case FEED:
                return new FeedEngine(params);
            case RELATE:
                return new RelateEngine();
            case FEED_VERTICAL:
                return new FeedVerticalEngine();
            case BANNER:
                return new BannerEngine();
            case VERTICAL_COOL:
                return new VerticalCoolEngine();
            case MAGIC_CARD:
                return new MagicCardEngine();
            case MAGIC_VIDEO:
                return new MagicVideoEngine();
            case FEED_INTERSTITIAL:
            case VERTICAL_INTERSTITIAL:
            case PLAYER_INTERSTITIAL:
            case H5_INTERSTITIAL:
                // Feed, vertical, player and H5 interstitials share one class and are told apart
                // only by the name passed in.
                return new FeedInterstitialEngine(name);
            case VERTICAL_BOX:
                return new VerticalBoxEngine(name);
            case SPLASH:
                return new SplashEngine(name);
        }
        // Fallback for any name without a case above; an anonymous subclass with no overrides,
        // carrying only the name.
        return new BaseAdEngine(name) {
        };
    }
}
