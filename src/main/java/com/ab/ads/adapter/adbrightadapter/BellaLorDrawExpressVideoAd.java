package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.view.ADVideoView;

/**
 * AB 沉浸式视频广告: a full video view that reports its exposure when the video is ready.
 */
public class BellaLorDrawExpressVideoAd implements ABDrawExpressVideoAd, AdapterAd {
    private final ABAdNative ad;
    private final Context context;
    private final ABAdSize size;
    private final ABAdSlot slot;
    private final AdReportListener reportListener;
    private ABDrawExpressAdInteractionListener listener;

    public BellaLorDrawExpressVideoAd(ABAdNative ad, Context context, ABAdSize size, ABAdSlot slot, AdReportListener reportListener) {
        this.ad = ad;
        this.context = context;
        this.size = size;
        this.slot = slot;
        this.reportListener = reportListener;
    }

    @Override
    public void setInteractionListener(ABDrawExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getExpressView() {
        ADVideoView view = (ADVideoView) ad.createView(context, null);
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
        }
        AdReport report = new AdReport();
        report.setUniqueId(slot.getUniqueId());
        report.setPlatformId(slot.getAbPlatformId());
        report.setCreativeUid(ad.getAbAdData().getCreativeUid());
        view.bindAdData(listener, this, ad.getAbAdNativeUnit(), ad.getPlacementId(), report, reportListener);
        return view;
    }

    @Override
    public String getPlacementId() {
        return ad.getPlacementId();
    }
}
