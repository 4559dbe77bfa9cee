package com.calsator.libs.open;

import android.view.View;

/**
 * 横幅广告回调：onAdReady 加载成功，onRenderSuccess 视图已放入容器，onAdSuccess 已展示
 */
public interface QYBannerListener {
    void onAdReady();

    void onRenderSuccess(View view);

    void onRenderFail(int code, String msg);

    void onAdSuccess();

    void onAdError(int code, String msg);

    void onAdClose();

    void onAdClick();
}
