package com.garbefen.topflowengine.platform.qys;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.calsator.libs.QYSdk;
import com.calsator.libs.bean.QYAdConfig;
import com.calsator.libs.open.QYNativeAd;
import com.calsator.libs.open.QYNativeListener;
import com.calsator.libs.open.QYRewardVideoAd;
import com.calsator.libs.open.QYRewardVideoListener;
import com.calsator.libs.open.QYSplashAd;
import com.calsator.libs.open.QYSplashListener;
import com.garbefen.topflowengine.config.AdConfig.PlatformConfig;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.listener.BiddingCallback;
import com.garbefen.topflowengine.listener.FeedListener;
import com.garbefen.topflowengine.listener.FullScreenListener;
import com.garbefen.topflowengine.openapi.life.LifeFeed;
import com.garbefen.topflowengine.platform.PlatformSdkManager;

import java.util.UUID;

/**
 * Platform 5, QY: the project's own ad SDK com.calsator.libs, started with the platform's app id.
 * Splash, reward video and feed are QY's; an ad QY cannot serve runs the fallback, or without one
 * answers with QY's code.
 */
public class QysSdkManager extends PlatformSdkManager {

    private static final QysSdkManager INSTANCE = new QysSdkManager();

    private QysSdkManager() {
        super(5, "QY");
    }

    public static QysSdkManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Application application, PlatformConfig config, boolean isDebug) {
        super.init(application, config, isDebug);
        QYSdk.init(application, new QYAdConfig.Builder().appId(config.appId).debug(isDebug).build());
    }

    private static void fail(Runnable fallback, ErrorReceiver error, int code, String msg) {
        if (fallback != null) {
            fallback.run();
        } else {
            error.onError(new ErrorMessage(code, msg));
        }
    }

    @Override
    public void showAd(Activity activity, FrameLayout container, FullScreenListener listener, Runnable fallback) {
        String id = slot(config == null ? null : config.fullIds, fallback, listener::onError);
        if (id == null) {
            return;
        }
        new QYSplashAd(activity, container, id, new QYSplashListener() {
            @Override
            public void onAdReady() {
                listener.onShow(platformId);
            }

            @Override
            public void onAdClick() {
                listener.onClick(platformId);
            }

            @Override
            public void onAdDismissed() {
                listener.onClose(platformId);
            }

            @Override
            public void onAdError(int code, String msg) {
                fail(fallback, listener::onError, code, msg);
            }
        });
    }

    @Override
    public void loadAd(Activity activity, String key, BiddingCallback callback, Runnable fallback) {
        String id = slot(config == null ? null : config.videoIds, fallback, callback::onError);
        if (id == null) {
            return;
        }
        String order = key + "-" + platformId + "-" + UUID.randomUUID();
        QYRewardVideoAd[] ad = new QYRewardVideoAd[1];
        ad[0] = new QYRewardVideoAd(activity, id, new QYRewardVideoListener() {
            private boolean rewarded;

            @Override
            public void onAdReady() {
                ad[0].showAd();
            }

            @Override
            public void onAdShow() {
                callback.onShow(platformId);
            }

            @Override
            public void onAdClick() {
                callback.onClick(platformId);
            }

            @Override
            public void onReward() {
                rewarded = true;
                callback.onRewardVerify(true, order);
            }

            @Override
            public void onAdClose() {
                if (!rewarded) {
                    callback.onRewardVerify(false, order);
                }
                callback.onClose(platformId);
            }

            @Override
            public void onAdError(int code, String msg) {
                fail(fallback, callback::onError, code, msg);
            }
        });
        ad[0].loadAd();
    }

    @Override
    public void showAd(Activity activity, FrameLayout container, int width, int height, FeedListener listener, Runnable fallback) {
        String id = slot(config == null ? null : config.feedIds, fallback, listener::onError);
        if (id == null) {
            return;
        }
        QYNativeAd[] ad = new QYNativeAd[1];
        ad[0] = new QYNativeAd(activity, id, new QYNativeListener() {
            @Override
            public void onAdReady() {
                ad[0].showAd();
            }

            @Override
            public void onAdShow() {
                listener.onShow(platformId, new LifeFeed(container.getChildAt(container.getChildCount() - 1)));
            }

            @Override
            public void onAdClick() {
                listener.onClick(platformId);
            }

            @Override
            public void onAdClose() {
                listener.onClose(platformId);
            }

            @Override
            public void onAdError(int code, String msg) {
                fail(fallback, listener::onError, code, msg);
            }
        });
        ad[0].loadAd(container);
    }
}
