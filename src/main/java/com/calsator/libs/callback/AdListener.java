/*
 * Declares the same methods as AdViewCallback: the ready ad View, show, dismiss, click, complete,
 * error and fail events, plus onIntercept.
 */
package com.calsator.libs.callback;

import android.view.View;

public interface AdListener {
    void onViewReady(View adView);
    void onShow();
    void onDismiss();
    void onClick();
    boolean onIntercept(boolean isDownLoadType);
    void onComplete();
    void onError(int errorCode, String errorMsg);
    void onFail(int errorCode, String errorMsg);
}
