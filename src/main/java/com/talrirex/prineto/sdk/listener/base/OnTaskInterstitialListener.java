package com.talrirex.prineto.sdk.listener.base;

import com.talrirex.prineto.sdk.listener.OnInterstitialListener;

/**
 * 任务插屏回调：点击图片 getCount() 次并体验10秒后 taskDone
 */
public interface OnTaskInterstitialListener extends OnInterstitialListener {

    int getCount();

    void taskDone();
}
