package com.garbefen.topflowengine.listener;

import com.garbefen.topflowengine.entity.ErrorMessage;

/**
 * Engine callback of a reward video; onRewardVerify carries the order of the reward. The material id is the id of the platform that served the ad.
 */
public interface BiddingCallback {

    void onShow(int adMaterialId);

    void onClick(int adMaterialId);

    void onClose(int adMaterialId);

    void onError(ErrorMessage errorMessage);

    void onRewardVerify(boolean isRewardValid, String order);
}
