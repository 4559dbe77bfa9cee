package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;
import com.ab.ads.entity.AdReportListener;

/**
 * AB 全屏视频广告: played in ABFullscreenVideoAdActivity.
 */
public class BellaLorFullScreenVideoAd implements ABFullScreenVideoAd {
    private final Context context;
    private final ABAdNative ad;
    private final ABFullScreenInfo info;
    private final ABAdSlot slot;
    private final AdReportListener reportListener;
    private ABFullScreenVideoInteractionListener listener;

    public BellaLorFullScreenVideoAd(Context context, ABAdNative ad, ABFullScreenInfo info, ABAdSlot slot, AdReportListener reportListener) {
        this.context = context;
        this.ad = ad;
        this.info = info;
        this.slot = slot;
        this.reportListener = reportListener;
    }

    @Override
    public void setInteractionListener(ABFullScreenVideoInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd() {
        ABFullscreenVideoAdActivity.open(ad, info, slot, listener, reportListener);
        Intent intent = new Intent(context, ABFullscreenVideoAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
