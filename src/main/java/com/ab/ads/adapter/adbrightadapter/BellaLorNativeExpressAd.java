package com.ab.ads.adapter.adbrightadapter;

import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abnativead.ABAdNativeExpress;
import com.ab.ads.entity.AdReportListener;

/**
 * AB 原生模板广告: the SDK's card at the asked size.
 */
public class BellaLorNativeExpressAd implements ABNativeExpressAd {
    private final ABAdNativeExpress ad;
    private final ABAdSize size;
    private final ABAdSlot slot;
    private final AdReportListener reportListener;

    public BellaLorNativeExpressAd(ABAdNativeExpress ad, ABAdSize size, ABAdSlot slot, AdReportListener reportListener) {
        this.ad = ad;
        this.size = size;
        this.slot = slot;
        this.reportListener = reportListener;
    }

    @Override
    public void render(ViewGroup container, ABAdInteractionListener listener) {
        View card = BellaLorAdViews.card(container.getContext(), ad);
        container.addView(card, new ViewGroup.LayoutParams(
                size.getWidth() > 0 ? size.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                size.getHeight() > 0 ? size.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
        ad.bindInteractionViews(false, slot.isDownLoadDialog(), container, BellaLorAdViews.clickViews(card), reportListener,
                BellaLorAdViews.tracked(slot, ad, reportListener, listener));
    }
}
