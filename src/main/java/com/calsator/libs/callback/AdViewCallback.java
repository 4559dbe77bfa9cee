/*
 * Delivers the ad View through onViewReady, then reports show, dismiss, click, complete, error and
 * fail; onIntercept returns a boolean given the download flag.
 */
package com.calsator.libs.callback;

import android.view.View;

/**
 * 广告视图，接口回调
 */
public interface AdViewCallback {
    void onViewReady(View adView);
    void onShow();
    void onDismiss();
    void onClick();
    boolean onIntercept(boolean isDownLoadType);
    void onComplete();
    void onError(int errorCode, String errorMsg);
    void onFail(int errorCode, String errorMsg);
}
