package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the Pangle ad SDK's ad loader (not served by any registry). An ad service is not
 * rebuilt: every load answers that there is no ad.
 */
public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    private static void noAd(final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        noAd(new Runnable() {
            @Override
            public void run() {
                listener.onError(20001, "no ad");
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        noAd(new Runnable() {
            @Override
            public void run() {
                listener.onError(20001, "no ad");
            }
        });
    }
}
