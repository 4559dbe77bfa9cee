package com.garbefen.topflowengine.impl.ad;

import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.openapi.life.LifeBanner;

/**
 * Banner广告回调
 */
public interface IBannerListener {

    void onShow(LifeBanner lifeBanner);

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);
}
