package com.talrirex.prineto.sdk.listener;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

/**
 * 开屏广告回调
 */
public interface OnFullListener {

    void onShow();

    void onClick();

    void onClose();

    void onSkip();

    /**
     * Seconds left on the countdown, after each tick.
     */
    void onTimer(long time);

    void onError(ErrorMessage errorMessage);
}
