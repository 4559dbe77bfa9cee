/*
 * Wraps the SDK's UnifiedInterstitialAD. The constructor checks that the activity is running, then
 * creates the ad object with a muted-autoplay video option and a resolved play policy. loadAd
 * requests an ad. InterstitialListener handles the result: it reports through ApiStats, can show
 * the ad at once, and forwards success, errors, clicks and closing to the shared ADListener. show
 * and showAsPopupWindow present a loaded ad, and releaseAd closes it while keeping the object for
 * the next load.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.AInterstitial;

import app.ad.config.PlatformConfig;
import app.analytics.util.AdUtils;
import app.analytics.util.ApiStats;
import app.analytics.util.Logger;

public final class UnifiedInterstitial extends AInterstitial {

    /**
     * Position code from the slot config; it is used as the SDK placement and in each ApiStats
     * report.
     */
    private String posId = "";

    /**
     * Created once in the constructor. releaseAd closes it but never nulls it, so later loadAd
     * calls reuse the same object.
     */
    private UnifiedInterstitialAD interstitialAd;

    public UnifiedInterstitial(Activity context, boolean isShow, String adProvider, ADListener listener, PlatformConfig slot) {
        this.slot = slot;
        this.activity = context;
        this.autoShow = isShow;
        this.listener = listener;
        this.target = adProvider;
        this.isReport =  ADShow.isRt(context);
        this.posId = slot.positionCode;
        // The precondition runs before any SDK object is created. The caller gets onError and then
        // the undeclared Exception from sneakyThrow, so construction fails.
        if (!AdUtils.isActivityRunning(this.activity)) {
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "Activity is not running"));
            }
            Exception ex = new Exception("Activity is not running");
            Logger.logError("ad", "adinterstitial.precondition", ex);
            throw sneakyThrow(ex);
        }
        this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.posId, new InterstitialListener());
        // The autoplay policy is set to 1, which resolvePlayPolicy passes through, so the video
        // play policy here is also 1.
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption videoOption = builder.build();
        videoOption = builder.setAutoPlayMuted(true).setAutoPlayPolicy(1).setDetailPageMuted(false).build();
        this.interstitialAd.setVideoOption(videoOption);
        this.interstitialAd.setVideoPlayPolicy(resolvePlayPolicy(videoOption.getAutoPlayPolicy(), this.activity));

    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and T is inferred as unchecked at the call site, so the checked
        // Exception escapes the constructor unchanged.
        throw (T) thrown;
    }

    /**
     * Maps an autoplay policy to the value given to setVideoPlayPolicy. Policies 1 and 2 pass
     * through, 0 depends on the network, and any other value gives 0.
     */
    private static int resolvePlayPolicy(int userPlayPolicy, Context context) {
        int resultPolicy;
        switch (userPlayPolicy) {
            case 0:
                // Auto play only when connected over Wi-Fi
                try {
                    // Network type 1 is ConnectivityManager.TYPE_WIFI. A connected Wi-Fi network
                    // gives 1, a missing or disconnected one gives 2, and any exception gives 0.
                    NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1);
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        resultPolicy = 2;
                    } else {
                        resultPolicy = 1;
                    }
                } catch (Exception imp) {
                    return 0;
                }
                return resultPolicy;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }


    /**
     * SDK callbacks for the interstitial; reports here use ApiStats code 1. Exposure, opening,
     * leaving the application and video caching are ignored.
     */
    final class InterstitialListener implements UnifiedInterstitialADListener {
        @Override
        public final void onADReceive() {
            if (isReport)ApiStats.reportWarning(activity,1,posId);
            // A media listener is attached only for pattern type 2.
            if (interstitialAd.getAdPatternType() == 2) {
                interstitialAd.setMediaListener(new MediaListener());
            }
            // Auto-show uses the popup form, passing the activity only while it is not finishing;
            // onSuccess follows the show call.
            if (autoShow && interstitialAd != null) {
                if (activity != null && !activity.isFinishing()) {
                    interstitialAd.showAsPopupWindow(activity);
                } else {
                    interstitialAd.showAsPopupWindow();
                }
            }
            if (listener != null && interstitialAd != null) {
                listener.onSuccess();
            }
        }

         @Override
         public final void onVideoCached() {

         }

        @Override
        public final void onNoAD(AdError error) {
            Logger.logError("ad", "adinterstitial.onNoAD", new Exception(error.getErrorCode() + "," + error.getErrorMsg()));
            // Unlike the load errors in the native class, this error reaches the listener directly
            // on the SDK's callback thread.
            if (isReport)ApiStats.reportInfo(activity,1,posId, error.getErrorMsg());
            if (listener != null) {
                listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
            }
        }

        @Override
        public final void onADExposure() {

        }

        @Override
        public final void onADClicked() {
            if (listener != null) {
                listener.onClicked();
            }
            if (isReport)ApiStats.reportError(activity, 1, posId);

        }

        @Override
        public final void onADLeftApplication() {

        }

        @Override
        public final void onADClosed() {
            // The listener hears onClose before the ad is released; release errors are only
            // printed.
            if (listener != null) {
                listener.onClose();
            }
            try {
                releaseAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onADOpened() {


        }
    }

    /**
     * Registered only for pattern type 2; every video event is ignored.
     */
    final class MediaListener implements UnifiedInterstitialMediaListener {
        @Override
        public final void onVideoReady(long videoDuration) {
        }

        @Override
        public final void onVideoPageOpen() {
        }

        @Override
        public final void onVideoStart() {
        }

        @Override
        public final void onVideoPause() {
        }

        @Override
        public final void onVideoComplete() {
        }

        @Override
        public final void onVideoError(AdError error) {
        }

        @Override
        public final void onVideoPageClose() {
        }

        @Override
        public final void onVideoLoading() {
        }

        @Override
        public final void onVideoInit() {
        }
    }

    /**
     * Closes the SDK ad and clears the container but keeps interstitialAd, so the same object can
     * load again.
     */
    private void releaseAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd.close();
        }
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
    }

    @Override
    public void closeAd() {
        try {
            releaseAd();
        } catch (Exception e) {
            Logger.logError("ad", "closeAd", e);
        }
    }

    @Override
    public void loadAd() {
        // Only the container is cleared here; the SDK ad is not closed before reloading.
        try {
            if (this.container != null) {
                this.container.removeAllViews();
                this.container = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the position code is empty and a listener is set, the load stops with an error
        // before reaching the SDK.
        if (AdUtils.isEmptyPosId(this.posId) && this.listener != null) {
            this.listener.onError(new ADError(-1, "无普通广告位"));
            return;
        }
        if (this.interstitialAd != null) {
            if (this.isReport){
                ApiStats.reportInfo(activity,1,posId);
            }
            // The result arrives in onADReceive or onNoAD of InterstitialListener.
            this.interstitialAd.loadAD();
        } else if (this.listener != null) {
            this.listener.onError(new ADError(-1, "未创建对象"));
        }
    }

    @Override
    public void show() {
        // show and showAsPopupWindow differ only in which SDK method they call. Both pass the
        // activity when it is not finishing and report the same duration stats.
        if (this.interstitialAd != null) {
            if (activity != null && !activity.isFinishing()) {
                this.interstitialAd.show(this.activity);
            } else {
                this.interstitialAd.show();
            }
            if (this.isReport)ApiStats.reportDuration(activity, 1, 1, posId);
        }
    }

    @Override
    public void showAsPopupWindow() {
        if (this.interstitialAd != null) {
            if (activity != null && !activity.isFinishing()) {
                this.interstitialAd.showAsPopupWindow(this.activity);
            } else {
                this.interstitialAd.showAsPopupWindow();
            }
            if (this.isReport)ApiStats.reportDuration(activity, 1, 1, posId);
        }
    }
}
