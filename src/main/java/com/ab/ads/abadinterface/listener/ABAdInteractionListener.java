package com.ab.ads.abadinterface.listener;

import android.view.View;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * 原生广告交互回调
 */
public interface ABAdInteractionListener {
    void onAdClicked(View view, ABAdNativeData data);

    void onAdShow(View view);
}
