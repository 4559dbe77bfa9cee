/*
 * Wraps an MQYBannerAd built from the constructor's item, auto-refresh flag and parameters, and
 * turns its AdListener callbacks into BannerAdapter notifications and, when one is set,
 * AdManageListener calls. The wrapped ad is created once, in the constructor. loadAd stores the
 * container and starts loading, and showAd later renders into that same container, so loadAd must
 * be called before showAd.
 */
package com.calsator.libs.ad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calsator.libs.ad.base.BannerAdapter;
import com.calsator.libs.callback.AdListener;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.AdParameter;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.opens.MQYBannerAd;
import com.calsator.libs.utils.Logger;

/**
 * 横幅条广告
 */
public class BannerAdAdapter extends BannerAdapter {
    private MQYBannerAd bannerAd;
    /**
     * Stored by loadAd and read only by showAd; it is null if showAd runs first.
     */
    private ViewGroup container;
    private AdParameter adParameter;
    /**
     * Set by setAdManageListener. While it is null, every error goes to notifyAdError and
     * onIntercept returns false.
     */
    private AdManageListener listener;
    private boolean autoRefresh;

    public BannerAdAdapter(Context context, InitItemInfo info,
                           QYBannerListener listener, boolean autoRefresh, AdParameter adParameter) {
        super(context, info, listener);
        this.adParameter = adParameter;
        this.autoRefresh = autoRefresh;
        // createAd runs after the fields are assigned, because the wrapped ad receives autoRefresh
        // and adParameter when it is constructed.
        createAd();
    }

    public void createAd() {
        bannerAd = new MQYBannerAd(context, itemInfo, autoRefresh, adParameter,
                new AdListener() {
                    @Override
                    public void onShow() {
                        notifyAdLoaded();
                        Logger.logDebug("onAdSuccess");
                    }

                    @Override
                    public void onError(int code, String error) {
                        Logger.logDebug("onAdError->code:" + code + ",error:" + error);
                        // Codes 200104, 200103 and -500 always go to the adapter's own notifier,
                        // even when a listener is set. For example, code 200103 reaches
                        // notifyAdError, while code 40001 with a listener set goes to
                        // listener.onAdError.
                        if(listener!=null&&code != 200104&&code != 200103&&code != -500) {
                            listener.onAdError(itemInfo, code, error);
                        }else {
                            notifyAdError(code, error);
                        }
                    }

                    @Override
                    public void onViewReady(View adView) {
                        notifyRenderSuccess(adView);
                        Logger.logDebug("onRenderSuccess");
                    }

                    @Override
                    public boolean onIntercept(boolean ready) {
                        // Returns true only when a manage listener exists and its
                        // upTimeoutStatus(ready) returns true; the wrapped ad receives this value
                        // as its intercept answer.
                        return listener != null && listener.upTimeoutStatus(ready);
                    }

                    @Override
                    public void onClick() {
                        notifyAdShow();
                        if (listener != null) {
                            listener.onAdEnd(itemInfo);
                        }
                        Logger.logDebug("");
                    }

                    @Override
                    public void onFail(int code, String error) {
                        Logger.logDebug("onRenderFail code:" + code + ",msg:" + error);
                        notifyRenderFail(code, error);
                    }

                    @Override
                    public void onComplete() {
                        Logger.logDebug("");
                        notifyAdClick();
                    }

                    @Override
                    public void onDismiss() {
                        Logger.logDebug("");
                        notifyAdClose();
                    }
                });
    }

    @Override
    public void loadAd(ViewGroup container) {
        this.container = container;
        if (bannerAd != null) {
            bannerAd.loadAd();
        } else {
            // If the wrapped ad is missing, a failure from code -500 is reported instead of
            // loading.
            notifyAdFailure(AdError2.fromCode(-500));
        }
    }

    @Override
    public void setAdManageListener(AdManageListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        if (bannerAd != null) {
            bannerAd.showAd(container);
        }else {
            // If the wrapped ad is missing, a render failure from code -500 is reported.
            notifyRenderFailure(AdError2.fromCode(-500));
        }
    }

    @Override
    public void destroy() {
        // Releases the wrapped ad. The bannerAd, container and listener references are kept.
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
    }
}
