/*
 * Declares the same events as AdViewCallback without onViewReady, so implementers get state
 * changes and onIntercept but never receive the ad View.
 */
package com.calsator.libs.callback;

/**
 * 广告显示状态，接口回调
 */
public interface AdStateCallback {
    void onShow();
    void onDismiss();
    void onClick();
    void onComplete();
    void onError(int errorCode, String errorMsg);
    void onFail(int errorCode, String errorMsg);

    /**
     * 是否拦截APP内呈现，自定义处理
     */
    boolean onIntercept(boolean isDownLoadType);
}
