package com.garbefen.topflowengine.impl.ad;

import com.garbefen.topflowengine.entity.ErrorMessage;

/**
 * 激励视频回调，服务端以订单换取新的 advertiseCode
 */
public interface IOpenServerRewardVideoListener {

    void onShow();

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);

    void serverCall(String advertiseCode);
}
