package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABAdManager;

/**
 * SDK 初始化回调
 */
public interface ABInitListener {
    void onInitSuccess(ABAdManager manager);

    void onInitFailed(String message);
}
