/*
 * Public splash wrapper that starts loading at once: the constructor creates a SplashAdController
 * from an Activity and calls loadAd with the container and listener. No listener is kept
 * afterwards, and the remaining methods relay destroy, pause and resume.
 */
package com.calsator.libs.open;

import android.app.Activity;
import android.view.ViewGroup;

import com.calsator.libs.ad.loader.SplashAdController;

/**
 * 开屏
 */
public class QYSplashAd {

    private final SplashAdController mInstance;

    public QYSplashAd(Activity activity, ViewGroup container, String placementId, QYSplashListener listener) {
        this(activity, container, placementId, listener, "");
    }

    /**
     * @param activity      这里要求只能传入 activity
     * @param container     父布局
     * @param placementId   广告id
     * @param listener      广告回调
     * @param busExtra      附加信息
     */
    private QYSplashAd(Activity activity, ViewGroup container, String placementId, QYSplashListener listener, String busExtra) {
        mInstance = new SplashAdController(activity, placementId, busExtra);
        // Loading is triggered inside the constructor, so the class exposes no separate loadAd or
        // showAd.
        mInstance.loadAd(container, listener);
    }

    public void onDestroy() {
        if (null != mInstance)
            mInstance.destroy();
    }

    public void onPause() {
        if (null != mInstance)
            mInstance.pause();
    }

    public void onResume() {
        if (null != mInstance)
            mInstance.resume();
    }
}
