/*
 * Receives the native express library's callbacks for one InterstitialNativeExpress. It writes
 * into that object's package-private `nativeView` and `container`, and forwards events to its
 * ADListener. The no-ad, empty-list and render-fail cases post onError to the main looper, while
 * load success, clicks and closes call the listener on the calling thread. A close calls onClose
 * and then destroyAd, so another loadAd is needed before the ad can show again.
 */
package app.ad.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;

import app.analytics.util.ApiStats;
import app.analytics.util.Logger;

import java.util.List;

final class NativeAdListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * The interstitial whose fields this listener reads and writes.
     */
    final InterstitialNativeExpress outer;

    NativeAdListener(final InterstitialNativeExpress _outer) {
        outer = _outer;
    }

    @Override
    public void onNoAD(final AdError adError) {
        Logger.logError("ad", "adinterstitial.onNoAD无原生模板", new Exception(adError.getErrorCode() + "," + adError.getErrorMsg()));
        if (outer.isReport) {
            ApiStats.reportInfoWithChannel(outer.activity, 11, outer.adId, adError.getErrorMsg());
        }
        // The error reaches the listener on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outer.listener != null) {
                    outer.listener.onError(new ADError(adError.getErrorCode(), adError.getErrorMsg()));
                }
            }
        });
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list counts as no ad and is reported like onNoAD.
        if (list == null || list.size() == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Logger.logError("ad", "adinterstitial.onNoAD无原生模板", new Exception("无原生模板"));
                    if (outer.listener != null) {
                        outer.listener.onError(new ADError(-1, "无原生模板"));
                    }
                }
            });
            return;
        }
        if (outer.isReport) {
            ApiStats.reportWarning(outer.activity, 11, outer.adId);
        }
        // Only the first view is kept. It is attached only when loadAd's container exists, and
        // autoShow then shows and renders it at once.
        outer.nativeView = list.get(0);
        if (outer.container != null) {
            if (outer.container.getChildCount() > 0) {
                outer.container.removeAllViews();
            }
            outer.container.addView(outer.nativeView);
            if (outer.autoShow) {
                outer.show();
            }
        }
        // onSuccess fires whether or not the view was attached to a container.
        if (outer.listener != null) {
            outer.listener.onSuccess();
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Logger.logError("ad", "adinterstitial.onRenderFail原生模板渲染失败", new Exception("原生模板渲染失败"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outer.listener != null) {
                    outer.listener.onError(new ADError(-1, "原生模板渲染失败"));
                }
            }
        });
    }

    @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (outer.listener != null) {
            outer.listener.onClicked();
        }
        if (outer.isReport) {
            ApiStats.reportError(outer.activity, 11, outer.adId);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (outer.listener != null) {
            outer.listener.onClose();
        }
        try {//提前回收
            outer.destroyAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
