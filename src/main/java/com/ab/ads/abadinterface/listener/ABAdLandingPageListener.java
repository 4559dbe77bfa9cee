package com.ab.ads.abadinterface.listener;

/**
 * 落地页展示/关闭回调
 */
public interface ABAdLandingPageListener extends ABAdInteractionListener {
    void onAdLandingPageShow();

    void onAdLandingPageDismiss();
}
