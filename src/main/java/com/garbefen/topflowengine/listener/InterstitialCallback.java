package com.garbefen.topflowengine.listener;

import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.openapi.life.LifeInterstitial;

/**
 * Engine callback of an interstitial ad. The material id is the id of the platform that served the ad.
 */
public interface InterstitialCallback {

    void onShow(int adMaterialId, LifeInterstitial lifeInterstitial);

    void onClick(int adMaterialId);

    void onClose(int adMaterialId);

    void onError(ErrorMessage errorMessage);
}
