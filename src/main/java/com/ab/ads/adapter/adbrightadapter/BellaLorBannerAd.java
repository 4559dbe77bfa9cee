package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.entity.AdReportListener;

/**
 * AB 横幅广告 in the slot's container.
 */
public class BellaLorBannerAd implements ABBannerAd {
    private final ABAdNative ad;
    private final Activity activity;
    private final ViewGroup container;
    private final ABAdSlot slot;
    private final BannerDestroyInterface destroyListener;
    private final AdReportListener reportListener;
    private View card;

    public BellaLorBannerAd(ABAdNative ad, Activity activity, ViewGroup container, ABAdSlot slot,
                            BannerDestroyInterface destroyListener, AdReportListener reportListener) {
        this.ad = ad;
        this.activity = activity;
        this.container = container;
        this.slot = slot;
        this.destroyListener = destroyListener;
        this.reportListener = reportListener;
    }

    @Override
    public void show(ABAdInteractionListener listener) {
        container.removeAllViews();
        card = BellaLorAdViews.card(activity, ad);
        container.addView(card);
        ad.bindInteractionViews(false, slot.isDownLoadDialog(), container, BellaLorAdViews.clickViews(card), reportListener,
                BellaLorAdViews.tracked(slot, ad, reportListener, listener));
    }

    @Override
    public void destroy() {
        if (card != null) {
            container.removeView(card);
            card = null;
        }
        if (destroyListener != null) {
            destroyListener.destroyBannerAd();
        }
    }
}
