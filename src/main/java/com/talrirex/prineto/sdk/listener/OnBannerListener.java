package com.talrirex.prineto.sdk.listener;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

/**
 * Banner广告回调
 */
public interface OnBannerListener {

    void onShow();

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);
}
