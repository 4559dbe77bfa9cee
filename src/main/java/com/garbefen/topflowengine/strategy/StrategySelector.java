package com.garbefen.topflowengine.strategy;

import com.garbefen.topflowengine.config.AdConfig;
import com.garbefen.topflowengine.entity.AppConfig;

import java.util.Random;

/**
 * Picks the platform that serves an ad: a draw weighted by the weights of the configured
 * platforms. Each getter is the pick for the ad type of the engine method that calls it.
 * -1 when no platform is configured.
 */
public class StrategySelector {

    private static final StrategySelector INSTANCE = new StrategySelector();

    private final Random random = new Random();

    public static StrategySelector getInstance() {
        return INSTANCE;
    }

    public int getSplashId() {
        return pick();
    }

    public int getInterstitialId() {
        return pick();
    }

    public int getVideoId() {
        return pick();
    }

    public int getNativeId() {
        return pick();
    }

    public int getInterstitialIdForReward() {
        return pick();
    }

    private int pick() {
        if (AppConfig.platformConfigs == null || AppConfig.platformIds == null) {
            return -1;
        }
        int total = 0;
        int first = -1;
        for (AdConfig.PlatformConfig config : AppConfig.platformConfigs) {
            if (AppConfig.platformIds.contains(config.platformId)) {
                total += Math.max(config.weight, 0);
                if (first == -1) {
                    first = config.platformId;
                }
            }
        }
        if (total == 0) {
            return first;
        }
        int draw = random.nextInt(total);
        for (AdConfig.PlatformConfig config : AppConfig.platformConfigs) {
            if (AppConfig.platformIds.contains(config.platformId)) {
                draw -= Math.max(config.weight, 0);
                if (draw < 0) {
                    return config.platformId;
                }
            }
        }
        return first;
    }
}
