package com.talrirex.prineto.sdk.listener;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

/**
 * 信息流广告回调
 */
public interface OnFeedListener {

    void onShow();

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);
}
