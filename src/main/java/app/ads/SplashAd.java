/*
 * Loads a splash ad through a FADSplashProxy and hands its view to the caller. loadSplash asks for
 * exactly one ad the same way AdView.loadAd does. takeSplashView later reports the show, notifies
 * onAdShow, starts the countdown and gives up the view. Calling takeSplashView before the proxy
 * holds a view returns null and reports nothing.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.report.FadReporter;
import app.network.AdApiService;
import app.network.HttpRequest;
import app.report.DebugLog;
import com.ij.ad.data.FADSplashProxy;
import com.ij.ad.data.SplashTicker;

public class SplashAd {
    private SplashListener listener;
    private FADSplashProxy proxy;

    public SplashAd(Activity context, View splashView, String mediaCode, String positionCode, SplashListener listener) {
        this.listener = listener;
        proxy = new FADSplashProxy(context, splashView, mediaCode, positionCode, listener);
    }

    public View takeSplashView() {
        if (proxy != null) {
            // Show reporting (event 3), onAdShow and the countdown happen only while the proxy
            // still holds a view, so they run at most once per loaded view.
            if (proxy.splashView != null) {
                FadReporter.report(null, proxy.positionCode, 3);
                SplashListener proxyListener = proxy.listener;
                if (proxyListener != null) {
                    proxyListener.onAdShow();
                }
                FADSplashProxy.SplashView splashView = proxy.splashView;
                View countDownView = splashView.countDownView;
                // Without a countdown view the splash is still returned but no ticker is
                // scheduled.
                if (countDownView != null) {
                    countDownView.setVisibility(View.VISIBLE);
                    splashView.setCountDown(splashView.countDownSeconds);
                    if (splashView.handler == null) {
                        splashView.handler = new Handler();
                    }
                    FADSplashProxy.setStopped(proxy, false);
                    // tick the countdown once per second
                    new Handler().postDelayed(new SplashTicker(splashView), 1000L);
                }
            }
            // the view is handed out only once
            FADSplashProxy.SplashView splashView = proxy.splashView;
            proxy.splashView = null;
            return splashView;
        }
        return null;
    }

    public void loadSplash() {
        if (proxy != null) {
            // The count is fixed at 1; unlike AdView.loadAd, the caller cannot choose it.
            proxy.adCount = 1;
            String positionCode = proxy.positionCode;
            if (positionCode != null && positionCode.trim().length() != 0) {
                HttpRequest request = proxy.request;
                // Cancelling first keeps only the latest request able to deliver to the proxy's
                // callback.
                if (request != null) {
                    request.cancel();
                    proxy.request = null;
                }
                DebugLog.debug(proxy.tag, "load fad splash begin");
                FadReporter.report(null, proxy.positionCode, 0);
                proxy.request = AdApiService.loadNativeAd(proxy.positionCode, proxy.callback);
            } else {
                proxy.notifyError(-1, "pos id is null");
            }
        }

    }
}
