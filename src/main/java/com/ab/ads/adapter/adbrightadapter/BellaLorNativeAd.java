package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.entity.AdReportListener;

import java.util.Map;

/**
 * AB 原生广告 (also the audio ad)
 */
public class BellaLorNativeAd implements ABNativeAd {
    private final ABAdNative ad;
    private final ABAdSlot slot;
    private final AdReportListener reportListener;

    public BellaLorNativeAd(ABAdNative ad, ABAdSlot slot, AdReportListener reportListener) {
        this.ad = ad;
        this.slot = slot;
        this.reportListener = reportListener;
    }

    @Override
    public String getTitle() {
        return ad.getAbAdData().getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getAbAdData().getDescription();
    }

    @Override
    public String getIconUrl() {
        return ad.getAbAdData().getIconUrl();
    }

    @Override
    public View createView(Context context, ABAdNativeVideoPolicy policy) {
        return ad.createView(context, policy);
    }

    @Override
    public void bindInteractionViews(ViewGroup container, Map<ClickType, View> clickViews, ABAdInteractionListener listener) {
        ad.bindInteractionViews(false, slot.isDownLoadDialog(), container, clickViews, reportListener,
                BellaLorAdViews.tracked(slot, ad, reportListener, listener));
    }
}
