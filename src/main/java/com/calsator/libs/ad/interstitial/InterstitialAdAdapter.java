/*
 * Loads an interstitial ad through the Klevin InterstitialAd API and forwards its load, show,
 * click, close and error events to the base-class notifiers and, when one is set, to an
 * AdManageListener. loadAd requests at once if AdSdkConfig is initialized, and otherwise waits for
 * the init callback. The load listener shares the adLoaded and loadFailed flags so that only the
 * first outcome is reported, and it moves notifications onto the main thread. show depends on a
 * successful load, because it uses the InterstitialAd stored by the load callback.
 */
package com.calsator.libs.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.calsator.libs.QYSdk;
import com.calsator.libs.ad.base.BaseInterstitialAd;
import com.calsator.libs.callback.ResultCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.QYInterstitialListener;
import com.calsator.libs.utils.Logger;
import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

/**
 * 插屏广告
 */
public class InterstitialAdAdapter extends BaseInterstitialAd {

    /**
     * Assigned only by a load callback that passes the loadFailed and timeout checks; it stays
     * null before that, so calling show() first goes to the failure branch.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by the first load error. Once it is true, a later onAdLoaded is ignored and further
     * errors are not reported again.
     */
    private boolean loadFailed;

    public InterstitialAdAdapter(Context context, InitItemInfo info,
                                 QYInterstitialListener listener) {
        super(context, info, listener);
    }

    /**
     * With a manage listener attached and no ad loaded yet, the error goes to that listener with
     * code 9009 and the network's own code as the last argument. Otherwise the base notifier
     * receives the raw code and message.
     */
    private void reportError(int code, String error) {
        if (manageListener != null && !adLoaded) {
            manageListener.onAdError(itemInfo, 9009, error, code);
        } else {
            notifyAdError(code, error);
        }
    }

    /**
     * 拉起广告请求
     */
    private void requestAd() {
        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
        // Long.parseLong throws NumberFormatException when adId is not a decimal long, and it does
        // so before any request is sent.
        builder.setPosId(Long.parseLong(itemInfo.adId));
        InterstitialAd.load(builder.build(), new InterstitialAd.InterstitialAdLoadListener() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Logger.logDebug(tag + " onAdLoaded");
                // A load that completes after an error has already been handled is dropped.
                if (loadFailed) {
                    return;
                }
                adLoaded = true;
                // If upTimeoutStatus(true) returns true the method stops here. adLoaded has
                // already been set, but the ad is neither stored nor announced, so a later show()
                // reports a failure.
                if (manageListener != null && manageListener.upTimeoutStatus(true)) {
                    return;
                }

                reportState(1);
                // The ad is stored before the thread switch, so show() can find it even if the
                // loaded notice is never posted.
                InterstitialAdAdapter.this.interstitialAd = interstitialAd;
                // The callback may arrive off the main thread, so the notice is posted through the
                // top activity's runOnUiThread. With no top activity the loaded notice is skipped,
                // but the ad stays stored.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // 执行主线程操作
                    notifyAdLoaded();
                } else {
                    Activity activity = QYSdk.getTopActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyAdLoaded();
                            }
                        });
                    }
                }

            }

            @Override
            public void onAdLoadError(int code, String error) {
                Logger.logDebug(tag + " onAdLoadError code:" + code + ",error:" + error);
                // This guard makes the error path run at most once, and never after a successful
                // load.
                if (!loadFailed && !adLoaded) {
                    loadFailed = true;
                    if (manageListener != null && manageListener.upTimeoutStatus(false)) {
                        return;
                    }
                    reportState(2, code);

                    // Error reporting is moved onto the main thread in the same way as loading.
                    // When there is no top activity, the error report is dropped.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // 执行主线程操作
                        reportError(code, error);
                    } else {
                        Activity activity = QYSdk.getTopActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reportError(code, error);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadAd() {
        // When initialization fails, the callback reports state 15 and a failure built from code
        // 9009, and no request is made.
        if (AdSdkConfig.initialized) {
            requestAd();
        } else {
            AdSdkConfig.addInitCallback(new ResultCallback() {
                @Override
                public void onResult(boolean success, String info) {
                    if (success) {
                        requestAd();
                    } else {
                        reportState(15);
                        notifyAdFailure(AdError2.fromCode(9009));
                    }
                }
            });
        }
    }

    @Override
    public void setAdManageListener(AdManageListener listener) {
        manageListener = listener;
    }

    @Override
    public void show() {
        // Showing requires both a stored ad and a true isValid(). Otherwise a failure from code
        // -500 is reported and nothing is displayed.
        if (interstitialAd != null && interstitialAd.isValid()) {
            // The listener is attached right before show(), so that display callbacks reach this
            // adapter's notifiers.
            interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void onAdClick() {
                    Logger.logDebug(tag + "");
                    reportState(3);
                    notifyAdClick();
                }

                @Override
                public void onAdClosed() {
                    Logger.logDebug(tag + " onAdClosed");
                    reportState(4);
                    notifyAdClose();
                }

                @Override
                public void onAdError(int code, String error) {
                    Logger.logDebug(tag + " onAdLoadError code:" + code + ",error:" + error);
                    reportState(2, code);
                    notifyAdFailure(AdError2.fromCode(9009));
                }

                @Override
                public void onAdShow() {
                    Logger.logDebug(tag + "");
                    // After the show is notified, the manage listener receives onAdEnd with this
                    // adapter's item.
                    reportState(13);
                    notifyAdShow();
                    if (manageListener != null) {
                        manageListener.onAdEnd(itemInfo);
                    }
                }
            });
            interstitialAd.show();
        } else {
            notifyAdFailure(AdError2.fromCode(-500));
        }
    }
    
    /**
     * This method only delegates to the base class; the stored InterstitialAd reference is not
     * cleared here.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
