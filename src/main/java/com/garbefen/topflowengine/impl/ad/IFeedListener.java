package com.garbefen.topflowengine.impl.ad;

import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.openapi.life.LifeFeed;

/**
 * 信息流广告回调
 */
public interface IFeedListener {

    void onShow(LifeFeed lifeFeed);

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);
}
