package com.ab.ads.abadinterface.listener.adlistener;

import android.app.Activity;

import com.ab.ads.abadinterface.entity.ABAdShareData;

/**
 * 落地页分享: the host shares what the page hands over.
 */
public interface ABShareListener {
    void onShareResource(ABAdShareData data, Activity activity);
}
