/*
 * Receives an ad's lifecycle events, including pause and resume; onIntercept returns a boolean
 * given the ad's download flag.
 */
package com.calsator.libs.callback;

public interface AdLifecycleCallback {
    void onShow();
    void onDismiss();
    void onComplete();
    void onError(int errorCode,String errorMsg);
    void onClick();
    boolean onIntercept(boolean isDownLoadType);

    void onPause();
    void onResume();
}
