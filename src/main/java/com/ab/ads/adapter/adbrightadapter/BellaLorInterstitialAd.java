package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.R;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.entity.AdReportListener;

/**
 * AB 插屏广告 over the slot's container, with a close button.
 */
public class BellaLorInterstitialAd implements ABInterstitialAd {
    private final ABAdNative ad;
    private final Activity activity;
    private final ViewGroup container;
    private final ABAdSlot slot;
    private final AdReportListener reportListener;
    private View card;

    public BellaLorInterstitialAd(ABAdNative ad, Activity activity, ViewGroup container, ABAdSlot slot, AdReportListener reportListener) {
        this.ad = ad;
        this.activity = activity;
        this.container = container;
        this.slot = slot;
        this.reportListener = reportListener;
    }

    @Override
    public void show(ABAdInteractionListener listener) {
        card = BellaLorAdViews.card(activity, ad);
        View close = card.findViewById(R.id.ab_card_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        container.addView(card);
        ad.bindInteractionViews(false, slot.isDownLoadDialog(), container, BellaLorAdViews.clickViews(card), reportListener,
                BellaLorAdViews.tracked(slot, ad, reportListener, listener));
    }

    @Override
    public void dismiss() {
        if (card != null) {
            container.removeView(card);
            card = null;
        }
    }
}
