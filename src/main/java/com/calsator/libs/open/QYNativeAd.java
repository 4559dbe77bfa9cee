/*
 * Public native-ad wrapper: a NativeAdController built from the context, placement id, optional
 * target size and an extra string does the work, and each method forwards to it. loadAd passes the
 * container and the stored listener, onPause and onResume relay lifecycle events, and showAd and
 * onDestroy forward to show and destroy.
 */
package com.calsator.libs.open;

import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.ad.loader.NativeAdController;

public class QYNativeAd {

    private final NativeAdController mInstance;
    private final QYNativeListener listener;

    public QYNativeAd(Context context, String placementId, QYNativeListener listener) {
        // No target size, so the controller receives a null adParameter.
        this(context, placementId, listener, null);
    }

    /**
     * @param context     上下文
     * @param placementId 广告id
     * @param listener    广告回调
     * @param adParameter 目标宽高
     */
    public QYNativeAd(Context context, String placementId, QYNativeListener listener, AdParameter adParameter) {
        // Public callers cannot set the extra string, because both public constructors pass it as
        // empty.
        this(context, placementId, listener, adParameter, "");
    }

    /**
     * @param context     上下文
     * @param placementId 广告id
     * @param listener    回调
     * @param adParameter 目标宽高
     * @param busExtra    附加信息
     */
    private QYNativeAd(Context context, String placementId, QYNativeListener listener, AdParameter adParameter, String busExtra) {
        this.listener = listener;
        mInstance = new NativeAdController(context, placementId, adParameter, busExtra);
    }

    public void loadAd(ViewGroup viewGroup) {
        // Each call reuses the listener fixed at construction.
        if (null != mInstance)
            mInstance.loadAd(viewGroup, listener);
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

    public void showAd() {
        if (null != mInstance)
            mInstance.show();
    }

}
