package com.garbefen.topflowengine.platform;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbefen.topflowengine.config.AdConfig.PlatformConfig;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.listener.BannerListener;
import com.garbefen.topflowengine.listener.BiddingCallback;
import com.garbefen.topflowengine.listener.FeedListener;
import com.garbefen.topflowengine.listener.FullScreenListener;
import com.garbefen.topflowengine.listener.InterstitialCallback;
import com.garbefen.topflowengine.openapi.life.LifeBanner;
import com.garbefen.topflowengine.openapi.life.LifeFeed;
import com.garbefen.topflowengine.openapi.life.LifeInterstitial;

import java.util.List;
import java.util.UUID;

/**
 * A platform manager: init with the platform's config, then one request per ad type, under the
 * engine's names (showAd/loadAd) and the loader's (showSplash, loadFeed, loadInterstitial,
 * loadBidding, loadRewarded). A platform that has no ad id of the type asked for runs the
 * fallback, or without one answers 18007. The material id reported is the platform id.
 * <p>
 * Stand-in: the ad network SDKs behind the platforms are not served by any registry and an ad
 * service is not rebuilt, so each ad is one plain view in the platform's colour naming the
 * platform and the ad id: tapping it is the click, its button the close (the skip on a splash,
 * which closes by itself after 5 s); a reward video gives its reward on close.
 */
public abstract class PlatformSdkManager {

    private static final int[] COLORS = {0xff1e88e5, 0xff43a047, 0xff8e24aa, 0, 0xfff4511e, 0xffe53935, 0, 0xfffb8c00, 0xff00897b, 0xff6d4c41};

    protected final int platformId;
    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected PlatformConfig config;

    protected PlatformSdkManager(int platformId, String name) {
        this.platformId = platformId;
        this.name = name;
    }

    public void init(Application application, PlatformConfig config, boolean isDebug) {
        this.config = config;
    }

    /**
     * The first ad id of the type, or null (and the fallback or onError has run).
     */
    protected String slot(List<String> ids, Runnable fallback, ErrorReceiver error) {
        if (ids != null && !ids.isEmpty()) {
            return ids.get(0);
        }
        if (fallback != null) {
            fallback.run();
        } else {
            error.onError(new ErrorMessage(18007));
        }
        return null;
    }

    protected interface ErrorReceiver {
        void onError(ErrorMessage errorMessage);
    }

    private View plainAd(Activity activity, String kind, String id, String button, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout ad = new FrameLayout(activity);
        TextView body = new TextView(activity);
        body.setText(name + kind + "\n" + id);
        body.setTextColor(Color.WHITE);
        body.setTextSize(18);
        body.setGravity(Gravity.CENTER);
        body.setMinHeight((int) (64 * activity.getResources().getDisplayMetrics().density));
        body.setBackgroundColor(COLORS[platformId]);
        body.setOnClickListener(click);
        ad.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView action = new TextView(activity);
        action.setText(button);
        action.setTextColor(Color.WHITE);
        action.setBackgroundColor(0x99000000);
        action.setPadding(24, 8, 24, 8);
        action.setOnClickListener(close);
        ad.addView(action, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    private static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }


    //------------------------------开屏-----------------------------
    public void showAd(Activity activity, FrameLayout container, FullScreenListener listener, Runnable fallback) {
        String id = slot(config == null ? null : config.fullIds, fallback, listener::onError);
        if (id == null) {
            return;
        }
        View[] ad = new View[1];
        Runnable close = () -> {
            if (ad[0].getParent() != null) {
                remove(ad[0]);
                listener.onClose(platformId);
            }
        };
        ad[0] = plainAd(activity, "开屏", id, "跳过", v -> listener.onClick(platformId), v -> {
            handler.removeCallbacks(close);
            remove(ad[0]);
            listener.onSkip();
        });
        container.removeAllViews();
        container.addView(ad[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShow(platformId);
        handler.postDelayed(close, 5000);
    }

    public void showSplash(Activity activity, FrameLayout container, FullScreenListener listener, Runnable retry) {
        showAd(activity, container, listener, retry);
    }

    //------------------------------Banner-----------------------------
    public void showAd(Activity activity, FrameLayout container, int interval, BannerListener listener, Runnable fallback) {
        String id = slot(config == null ? null : config.bannerIds, fallback, listener::onError);
        if (id == null) {
            return;
        }
        View[] ad = new View[1];
        ad[0] = plainAd(activity, "Banner", id, "关闭", v -> listener.onClick(platformId), v -> {
            remove(ad[0]);
            listener.onClose(platformId);
        });
        container.removeAllViews();
        container.addView(ad[0]);
        listener.onShow(platformId, new LifeBanner(ad[0]));
    }

    public void loadAd(Activity activity, FrameLayout container, int interval, BannerListener listener, Runnable fallback) {
        showAd(activity, container, interval, listener, fallback);
    }

    public void loadFeed(Activity activity, FrameLayout container, int interval, BannerListener listener, Runnable retry) {
        showAd(activity, container, interval, listener, retry);
    }

    //------------------------------插屏-----------------------------
    public void showAd(Activity activity, InterstitialCallback callback, Runnable fallback) {
        String id = slot(config == null ? null : config.interstitialIds, fallback, callback::onError);
        if (id == null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(plainAd(activity, "插屏", id, "关闭", v -> callback.onClick(platformId), v -> {
            dialog.dismiss();
            callback.onClose(platformId);
        }));
        dialog.show();
        callback.onShow(platformId, new LifeInterstitial());
    }

    public void loadInterstitial(Activity activity, InterstitialCallback callback, Runnable retry) {
        showAd(activity, callback, retry);
    }

    //------------------------------激励-----------------------------
    public void loadAd(Activity activity, String key, BiddingCallback callback, Runnable fallback) {
        String id = slot(config == null ? null : config.videoIds, fallback, callback::onError);
        if (id == null) {
            return;
        }
        String order = key + "-" + platformId + "-" + UUID.randomUUID();
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(plainAd(activity, "激励视频", id, "关闭", v -> callback.onClick(platformId), v -> {
            dialog.dismiss();
            callback.onRewardVerify(true, order);
            callback.onClose(platformId);
        }));
        dialog.show();
        callback.onShow(platformId);
    }

    public void loadBidding(Activity activity, String key, BiddingCallback callback, Runnable retry) {
        loadAd(activity, key, callback, retry);
    }

    //------------------------------信息流-----------------------------
    public void showAd(Activity activity, FrameLayout container, int width, int height, FeedListener listener, Runnable fallback) {
        String id = slot(config == null ? null : config.feedIds, fallback, listener::onError);
        if (id == null) {
            return;
        }
        View[] ad = new View[1];
        ad[0] = plainAd(activity, "信息流", id, "关闭", v -> listener.onClick(platformId), v -> {
            remove(ad[0]);
            listener.onClose(platformId);
        });
        container.removeAllViews();
        container.addView(ad[0]);
        listener.onShow(platformId, new LifeFeed(ad[0]));
    }

    public void loadRewarded(Activity activity, FrameLayout container, int width, int height, FeedListener listener, Runnable retry) {
        showAd(activity, container, width, height, listener, retry);
    }
}
