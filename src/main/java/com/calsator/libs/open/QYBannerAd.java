/*
 * Public banner wrapper: each constructor builds one BannerLoader from the context, placement id,
 * other-app flag and optional size, and keeps the listener. loadAd hands the target ViewGroup and
 * that listener to the loader, while showAd and onDestroy forward to show and destroy.
 */
package com.calsator.libs.open;

import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.ad.loader.BannerLoader;

/**
 * 横幅广告
 */
public class QYBannerAd {

    private final BannerLoader mInstance;

    private final QYBannerListener listener;

    public QYBannerAd(Context context, String placementId, QYBannerListener listener) {
        // Defaults: not shown over other apps, and no size parameter.
        this(context, placementId, listener, false, null);
    }

    public QYBannerAd(Context context, String placementId, QYBannerListener listener, boolean isOtherAppShow) {
        this(context, placementId, listener, isOtherAppShow, null);
    }

    /**
     * @param context        上下文
     * @param placementId    广告位id
     * @param listener       广告回调
     * @param isOtherAppShow 是否在其它应用上方显示
     * @param adParameter    宽高设置，可为 null
     */
    public QYBannerAd(Context context, String placementId, QYBannerListener listener, boolean isOtherAppShow, AdParameter adParameter) {
        this.listener = listener;
        mInstance = new BannerLoader(context, placementId, isOtherAppShow, adParameter);
    }

    /**
     * The listener given at construction is passed on every load and cannot be swapped later.
     */
    public void loadAd(ViewGroup viewGroup) {
        if (null != mInstance) {
            mInstance.loadAd(viewGroup, this.listener);
        }
    }

    public void onDestroy() {
        if (null != mInstance)
            mInstance.destroy();
    }

    public void showAd() {
        if (null != mInstance)
            mInstance.show();
    }
}
