package com.garbefen.topflowengine.impl.ad;

import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.openapi.life.LifeInterstitial;

/**
 * 插屏广告回调
 */
public interface IInterstitialListener {

    void onShow(LifeInterstitial lifeInterstitial);

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);
}
