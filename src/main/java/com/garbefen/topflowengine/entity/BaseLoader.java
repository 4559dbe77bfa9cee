package com.garbefen.topflowengine.entity;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.garbefen.topflowengine.impl.OnInitListener;
import com.garbefen.topflowengine.listener.BannerListener;
import com.garbefen.topflowengine.listener.BiddingCallback;
import com.garbefen.topflowengine.listener.FeedListener;
import com.garbefen.topflowengine.listener.FullScreenListener;
import com.garbefen.topflowengine.listener.InterstitialCallback;

/**
 * What a loader can do. Each loader overrides what it serves; the rest does nothing.
 */
public class BaseLoader {

    public void init(Application application, String appKey, OnInitListener listener) {
    }

    public void init(Application application, String appKey, boolean autoInitChannelSdk, OnInitListener listener) {
    }

    public String getChannel() {
        return "";
    }

    public String getVersion() {
        return "";
    }

    public boolean isEnabled() {
        return false;
    }

    public void showSplash(Activity activity, FrameLayout container, FullScreenListener listener) {
    }

    public void loadFeed(Activity activity, FrameLayout container, int interval, BannerListener bannerListener) {
    }

    public void loadInterstitial(Activity activity, InterstitialCallback callback) {
    }

    public void loadBidding(Activity activity, String appId, BiddingCallback biddingCallback) {
    }

    public void loadRewarded(Activity activity, FrameLayout container, int width, int height, FeedListener listener) {
    }
}
