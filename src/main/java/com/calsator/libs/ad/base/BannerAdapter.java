package com.calsator.libs.ad.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.QYBannerListener;

/**
 * Banner of one channel. The rendered view goes into the container given to load().
 */
public abstract class BannerAdapter extends BaseAdAdapter {
    protected QYBannerListener bannerListener;
    private ViewGroup adContainer;

    protected BannerAdapter(Context context, InitItemInfo info, QYBannerListener listener) {
        super(context, info);
        this.bannerListener = listener;
    }

    public void load(ViewGroup container) {
        adContainer = container;
        loadAd(container);
    }

    public void show() {
        showAd();
    }

    public abstract void loadAd(ViewGroup container);

    public abstract void showAd();

    protected void notifyAdLoaded() {
        adLoaded = true;
        if (bannerListener != null) bannerListener.onAdReady();
    }

    protected void notifyAdError(int code, String msg) {
        adFailed = true;
        if (bannerListener != null) bannerListener.onAdError(code, msg);
    }

    protected void notifyAdFailure(AdError2 error) {
        notifyAdError(error.getCode(), error.getMessage());
    }

    protected void notifyRenderSuccess(View view) {
        if (adContainer != null && view != null && view.getParent() == null) {
            adContainer.removeAllViews();
            adContainer.addView(view);
        }
        if (bannerListener != null) bannerListener.onRenderSuccess(view);
    }

    protected void notifyRenderFail(int code, String msg) {
        if (bannerListener != null) bannerListener.onRenderFail(code, msg);
    }

    protected void notifyRenderFailure(AdError2 error) {
        notifyRenderFail(error.getCode(), error.getMessage());
    }

    protected void notifyAdShow() {
        if (bannerListener != null) bannerListener.onAdSuccess();
    }

    protected void notifyAdClick() {
        if (bannerListener != null) bannerListener.onAdClick();
    }

    protected void notifyAdClose() {
        if (adContainer != null) adContainer.removeAllViews();
        if (bannerListener != null) bannerListener.onAdClose();
    }
}
