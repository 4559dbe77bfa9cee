package com.garbefen.topflowengine.listener;

import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.openapi.life.LifeBanner;

/**
 * Engine callback of a banner ad. The material id is the id of the platform that served the ad.
 */
public interface BannerListener {

    void onShow(int adMaterialId, LifeBanner lifeBanner);

    void onClick(int adMaterialId);

    void onClose(int adMaterialId);

    void onError(ErrorMessage errorMessage);
}
