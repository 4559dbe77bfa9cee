package com.talrirex.prineto.sdk.listener;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

/**
 * 插屏广告回调
 */
public interface OnInterstitialListener {

    void onShow();

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);
}
