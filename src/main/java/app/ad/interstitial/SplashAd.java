/*
 * Loads a native ad for a splash slot and shows it inside a caller-supplied container. The
 * constructor checks the activity is alive and takes the position code from the slot. loadAd
 * clears the container and starts an asynchronous load whose result goes to a SplashAdLoadListener
 * built with this instance. showAd then builds the splash view from adData and binds it.
 * adEventListener relays SDK events to the ADSplashListener and, when isReport is set, to
 * ApiStats.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ADSplashListener;
import com.umeng.analytics.provb.h.ao.ASplash;
import com.umeng.analytics.provb.v.view.AdNativeSplash;

import app.ad.config.PlatformConfig;
import app.analytics.util.ApiStats;
import app.analytics.util.AdUtils;
import app.analytics.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SplashAd extends ASplash {
    /**
     * showAd dereferences it, so it must hold the loaded ad before showAd is called.
     */
    NativeUnifiedADData adData = null;
    private int duration = 0;
    private NativeUnifiedAD unifiedAD;
    String adPosId = "";
    NativeADEventListener adEventListener = new NativeADEventListener() {
        @Override
        public final void onADClicked() {
            if (SplashAd.this.listener != null)
                SplashAd.this.listener.onClicked();
            if (SplashAd.this.isReport)
                ApiStats.reportError(SplashAd.this.activity,9,SplashAd.this.adPosId);

        }

        @Override
        public final void onADError(final AdError adError) {
            Logger.logError("ad", "adsplash.onADError",new Exception(adError.getErrorCode()+","+adError.getErrorMsg()));
            if (SplashAd.this.isReport)
                ApiStats.reportInfoWithChannel(SplashAd.this.activity,9,SplashAd.this.adPosId,adError.getErrorMsg());
            // onError is posted to the main looper, so the listener hears of errors on the UI
            // thread whatever thread the SDK used.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (SplashAd.this.listener != null) {
                        SplashAd.this.listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                    }                }
            });
        }

        @Override
        public final void onADExposed() {
            if (SplashAd.this.isReport)
                ApiStats.reportDuration(SplashAd.this.activity,1,9,SplashAd.this.adPosId);
        }

        @Override
        public final void onADStatusChanged() {

        }
    };

    public SplashAd(Activity activity, View skipContainer, int duration, boolean isStretch, String target, ADSplashListener listener, PlatformConfig slot) {
        this.slot = slot;
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.duration = duration;
        this.target = target;
        this.listener = listener;
        this.isStretch = isStretch;
        // Fields are assigned first so the listener can be told of a dead activity. On failure the
        // constructor throws, and isReport and adPosId stay unset.
        checkActivityRunning();
        checkActivityRunning();

        // Read once here; it gates every ApiStats call in this class.
        this.isReport = ADShow.isRt(this.activity);
        this.adPosId = this.slot.positionCode;
    }

    /**
     * If AdUtils reports the activity not alive, this sends the listener code -1, logs, and throws
     * a checked Exception that sneakyThrow lets escape undeclared.
     */
    private void checkActivityRunning() {
        try {
            if (!AdUtils.isActivityAlive(this.activity)) {
                if (this.listener != null)
                    this.listener.onError(new ADError(-1, "Activity is not running"));
                Exception ex = new Exception("Activity is not running");
                Logger.logError("ad", "adsplash.precondition", ex);
                throw ex;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }


    }

    // Builds the splash view from the loaded ad data and binds it to a native ad container
    static void showAd(SplashAd splashAd) {
        // Whatever the container held is removed before the new NativeAdContainer is added at full
        // size.
        ViewGroup adContainer = splashAd.adContainer;
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        NativeAdContainer container = new NativeAdContainer(splashAd.activity);
        AdNativeSplash splash = new AdNativeSplash(splashAd.activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashAd.adContainer.addView(container, params);
        splash.setImageScaleType(splashAd.isStretch);
        splash.setSkipView(splashAd.skipContainer);
        splash.setListener(splashAd.listener);
        String imgUrl;
        // A non-empty getImgUrl wins, else the first getImgList entry, else no image is set. For
        // example, an empty URL with list [a, b] shows a.
        if (!AdUtils.isEmpty(splashAd.adData.getImgUrl())) {
            imgUrl = splashAd.adData.getImgUrl();
            splash.setImage(imgUrl);
        } else if (splashAd.adData.getImgList() != null && splashAd.adData.getImgList().size() > 0) {
            imgUrl = (String) splashAd.adData.getImgList().get(0);
            splash.setImage(imgUrl);
        }
        // The only view handed to bindAdToView is the splash view.
        List<View> list = new ArrayList<>();
        list.add(splash);
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashAd.adData.bindAdToView(splashAd.activity, container, null, list);
        splashAd.adData.setNativeAdEventListener(splashAd.adEventListener);
        ADSplashListener listener = splashAd.listener;
        // onSuccess fires after binding, and only with a listener and a non-null activity.
        if (listener != null && splashAd.activity != null) {
            listener.onSuccess();
        }
    }

    @Override
    public final void loadAd(ViewGroup container) {
        this.adContainer = container;

        if (container == null) {
            if (this.listener != null)
                this.listener.onError(new ADError(-1, "广告容器不能为null"));
            return;
        }


        if (AdUtils.isEmpty(adPosId)) {
            if (this.listener != null){
                this.listener.onError(new ADError(-1, "广告条ID空"));
                return;
            }

        }

        // runOnUiThread runs the clear at once on the UI thread and queues it otherwise. The
        // runnable reads the adContainer field when it runs.
        if(container!=null&&this.activity!=null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    adContainer.removeAllViews();
                }
            });
        }

        // The load is asynchronous; its outcome reaches the SplashAdLoadListener given this
        // instance, not this method.
        this.unifiedAD = new NativeUnifiedAD(this.activity, adPosId, new SplashAdLoadListener(this));

        if(this.isReport)
            ApiStats.reportInfo(this.activity,9,adPosId);

        this.unifiedAD.loadData(3);

    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
