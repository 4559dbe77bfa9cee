package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.ads.R;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdEventType;
import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.bellalor.BellaLorManager;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告卡片 for the SDK-rendered formats (express, banner, interstitial, splash), and the event
 * reports of the AB ads: exposure when an ad is bound, click on each click.
 */
class BellaLorAdViews {

    /**
     * The card of an ad: its video or first image, title and description.
     */
    static View card(Context context, ABAdNative ad) {
        ABAdData data = ad.getAbAdData();
        View card = LayoutInflater.from(context).inflate(R.layout.ab_ad_card, null);
        FrameLayout media = card.findViewById(R.id.ab_card_media);
        if (data.getCreativeType() == 3) {
            media.addView(ad.createView(context, null));
        } else if (data.getImages() != null && !data.getImages().isEmpty()) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            media.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GlideUtils.getInstance().load(context, data.getImages().get(0).getUrl(), image);
        }
        ((TextView) card.findViewById(R.id.ab_card_title)).setText(data.getTitle());
        ((TextView) card.findViewById(R.id.ab_card_desc)).setText(data.getDescription());
        return card;
    }

    static Map<ClickType, View> clickViews(View card) {
        Map<ClickType, View> views = new HashMap<>();
        views.put(ClickType.ITEM, card.findViewById(R.id.ab_card_media));
        views.put(ClickType.TITLE, card.findViewById(R.id.ab_card_title));
        views.put(ClickType.DESCRIPTION, card.findViewById(R.id.ab_card_desc));
        return views;
    }

    static void report(ABAdSlot slot, ABAdNative ad, AdEventType type, AdReportListener reportListener) {
        AdReport report = new AdReport();
        report.setUniqueId(slot.getUniqueId());
        report.setPlatformId(slot.getAbPlatformId());
        report.setCreativeUid(ad.getAbAdData().getCreativeUid());
        report.setEventType(type.getReportType());
        BellaLorManager.getInstance().getReporter().report(report, reportListener);
    }

    /**
     * @return the host's listener, with the exposure and click reports put before it
     */
    static ABAdInteractionListener tracked(final ABAdSlot slot, final ABAdNative ad, final AdReportListener reportListener,
                                           final ABAdInteractionListener listener) {
        return new ABAdInteractionListener() {
            @Override
            public void onAdClicked(View view, ABAdNativeData data) {
                report(slot, ad, AdEventType.CLICK, reportListener);
                if (listener != null) {
                    listener.onAdClicked(view, data);
                }
            }

            @Override
            public void onAdShow(View view) {
                report(slot, ad, AdEventType.EXPOSURE, reportListener);
                if (listener != null) {
                    listener.onAdShow(view);
                }
            }
        };
    }
}
