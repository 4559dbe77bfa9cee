package com.garbefen.topflowengine.impl.ad;

import com.garbefen.topflowengine.entity.ErrorMessage;

/**
 * 全屏/开屏广告回调
 */
public interface IFullListener {

    void onShow();

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);

    void onSkip();

    void onTimeout();
}
