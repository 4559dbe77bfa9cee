package com.garbefen.topflowengine.impl.ad;

import com.garbefen.topflowengine.entity.ErrorMessage;

/**
 * 激励视频回调，奖励由服务端校验
 */
public interface IServerRewardVideoListener {

    void onShow();

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);

    void serverCall(boolean isRewardValid);
}
