package com.ab.ads;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

/**
 * 平台模块: a platform's module, found by class name and started at SDK init.
 */
public interface AdSdkModule {
    void init(Context application, ModuleHandler moduleHandler, String adId);
}
