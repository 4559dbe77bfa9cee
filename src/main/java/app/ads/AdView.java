/*
 * Starts native ad requests for one position through a FadLoader created in the constructor.
 * loadAd records the requested count, cancels any request the loader still holds and reports the
 * load start. It then issues a new request whose results reach the loader's callback.
 */
package app.ads;

import android.app.Activity;

import app.network.AdApiService;
import app.network.HttpRequest;
import app.report.DebugLog;
import app.report.FadReporter;
import com.ij.ad.data.FadLoader;

public class AdView {
    private FadLoader ad;
    public AdView(Activity activity, String media_code, String positionCode, AdListener adListener) {
        ad = new FadLoader(activity, media_code, positionCode, adListener);
    }

    public void loadAd(int ad_count) {
        if (ad != null) {
            ad.adCount = ad_count;
            String positionCode = ad.positionCode;
            // A blank code, e.g. "  " which trims to length 0, is rejected with error -1 and no
            // request is sent.
            if (positionCode != null && positionCode.trim().length() != 0) {
                // drop a request still in flight before starting a new one
                HttpRequest request = ad.request;
                if (request != null) {
                    request.cancel();
                    ad.request = null;
                }
                DebugLog.debug(ad.tag, "load fad native begin");
                FadReporter.report(null, ad.positionCode, 0);
                ad.request = AdApiService.loadNativeAd(ad.positionCode, ad.callback);
            } else {
                ad.notifyError(-1, "pos id is null");
            }
        }
    }
}
