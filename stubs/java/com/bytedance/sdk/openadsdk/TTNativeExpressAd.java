package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the Pangle ad SDK's express ad (not served by any registry); the stand-in loader
 * never hands one out.
 */
public interface TTNativeExpressAd {

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void render();

    void destroy();
}
