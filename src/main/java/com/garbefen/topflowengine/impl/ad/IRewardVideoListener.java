package com.garbefen.topflowengine.impl.ad;

import com.garbefen.topflowengine.entity.ErrorMessage;

/**
 * 激励视频回调，奖励由客户端判断
 */
public interface IRewardVideoListener {

    void onShow();

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);

    void onRewardVerify(boolean isRewardValid, String order);
}
