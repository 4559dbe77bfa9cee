package com.garbefen.topflowengine.listener;

import com.garbefen.topflowengine.entity.ErrorMessage;

/**
 * Engine callback of a full-screen/splash ad. The material id is the id of the platform that served the ad.
 */
public interface FullScreenListener {

    void onShow(int adMaterialId);

    void onClick(int adMaterialId);

    void onClose(int adMaterialId);

    void onError(ErrorMessage errorMessage);

    void onSkip();

    void onTimeout();
}
