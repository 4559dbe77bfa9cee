package com.ab.ads.abadinterface.listener.adlistener;

import com.ab.ads.adapter.adbrightadapter.AdapterAd;

/**
 * 沉浸式视频交互回调
 */
public interface ABDrawExpressAdInteractionListener {
    void onADShow(AdapterAd ad);
}
