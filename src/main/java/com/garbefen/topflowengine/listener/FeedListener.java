package com.garbefen.topflowengine.listener;

import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.openapi.life.LifeFeed;

/**
 * Engine callback of a feed ad. The material id is the id of the platform that served the ad.
 */
public interface FeedListener {

    void onShow(int adMaterialId, LifeFeed lifeFeed);

    void onClick(int adMaterialId);

    void onClose(int adMaterialId);

    void onError(ErrorMessage errorMessage);
}
