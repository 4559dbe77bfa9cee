package com.talrirex.prineto.sdk.listener;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

/**
 * 激励视频回调
 */
public interface OnRewardVideoListener {

    void onShow();

    void onClick();

    void onClose();

    /**
     * The video was watched to the end.
     */
    void onReward();

    void onError(ErrorMessage errorMessage);
}
