/*
 * Drives an MQYSplashAd created in the constructor from the activity, the item and a position id,
 * which is empty when the short constructor is used. loadAd resets the base adShown and
 * loadFinished flags, then loads into the given container and relays the AdLoadCallback events to
 * the base adListener and to the AdManageListener. pause, resume and destroy pass those lifecycle
 * events to the wrapped ad when it exists.
 */
package com.calsator.libs.ad.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.calsator.libs.ad.base.BaseSplashAd;
import com.calsator.libs.callback.AdLoadCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.QYSplashListener;
import com.calsator.libs.opens.MQYSplashAd;

/**
 * 开屏广告
 */
public class SplashAdAdapter extends BaseSplashAd {

    private MQYSplashAd splashAd;
    private AdManageListener listener;
    /**
     * Fixed at construction and handed to MQYSplashAd; the one-argument-shorter constructor passes
     * an empty string.
     */
    private final String adPosId;

    public SplashAdAdapter(Activity activity, InitItemInfo info, QYSplashListener listener) {
        this(activity, info, listener, "");
    }

    public SplashAdAdapter(Activity activity, InitItemInfo info, QYSplashListener listener, String adPosId) {
        super(activity, info, listener);
        this.adPosId = adPosId;
        // Runs after adPosId is assigned, so the wrapped ad receives the final id.
        createAd();
    }

    public void createAd() {
        splashAd = new MQYSplashAd(context, itemInfo, adPosId);
    }

    @Override
    public void loadAd(ViewGroup container) {
        // Both flags are reset so that each load starts as not shown and not finished.
        adShown = false;
        loadFinished = false;
        if (splashAd != null) {
            splashAd.load(container, new AdLoadCallback() {
                @Override
                public void onStart() {
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }
                }

                @Override
                public void onError(int code, String error) {
                    // Routing matches the banner adapter: codes 200104, 200103 and -500, or a
                    // missing manage listener, send the error to adListener; every other code goes
                    // to the manage listener.
                    if(listener!=null&&code != 200104&&code != 200103&&code != -500) {
                        listener.onAdError(itemInfo, code, error);
                    }else {
                        if (adListener != null) {
                            adListener.onAdError(code, error);
                        }
                    }
                }

                @Override
                public void onLoaded(InitItemInfo sdkInfo) {
                    if (adListener != null) {
                        adListener.onAdReady();
                    }
                    // The manage listener receives the sdkInfo from the callback, not this
                    // adapter's itemInfo.
                    if (listener != null) {
                        listener.onAdEnd(sdkInfo);
                    }
                }

                @Override
                public boolean onIntercept(boolean ready) {
                    // Answers true only when a manage listener exists and its
                    // upTimeoutStatus(ready) returns true.
                    return listener != null && listener.upTimeoutStatus(ready);
                }

                @Override
                public void onClick() {
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                }
            });
        } else {
            // With no wrapped ad, a failure from code -500 is reported and no callback is
            // registered.
            notifyAdFailure(AdError2.fromCode(-500));
        }
    }

    @Override
    public void setAdManageListener(AdManageListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        if (splashAd != null) {
            splashAd.onPause();
        }
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.onDestroy();
        }
    }

    @Override
    public void resume() {
        if (splashAd != null) {
            splashAd.onResume();
        }
    }
}
