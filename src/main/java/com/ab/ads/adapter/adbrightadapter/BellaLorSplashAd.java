package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.ads.R;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.entity.AdReportListener;

/**
 * AB 开屏广告: shown for five seconds with a skip button, then dismissed.
 */
public class BellaLorSplashAd implements ABSplashAd {
    static final int SHOW_SECONDS = 5;

    private final ABAdSlot slot;
    private final ABAdNative ad;
    private final Context context;
    private final ViewGroup container;
    private final AdReportListener reportListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ABSplashInteractionListener listener;
    private boolean dismissed;

    public BellaLorSplashAd(ABAdSlot slot, ABAdNative ad, Context context, ViewGroup container, AdReportListener reportListener) {
        this.slot = slot;
        this.ad = ad;
        this.context = context;
        this.container = container;
        this.reportListener = reportListener;
    }

    @Override
    public void setInteractionListener(ABSplashInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(ViewGroup parent) {
        View card = BellaLorAdViews.card(context, ad);
        container.addView(card);
        if (container.getParent() == null) {
            parent.addView(container);
        }
        final TextView skip = card.findViewById(R.id.ab_card_close);
        skip.setVisibility(View.VISIBLE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ad.bindInteractionViews(true, slot.isDownLoadDialog(), container, BellaLorAdViews.clickViews(card), reportListener,
                BellaLorAdViews.tracked(slot, ad, reportListener, new ABAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, ABAdNativeData data) {
                        if (listener != null) {
                            listener.onAdClicked(view, data);
                        }
                    }

                    @Override
                    public void onAdShow(View view) {
                        if (listener != null) {
                            listener.onAdShow();
                            listener.onAdExposure();
                        }
                    }
                }));
        handler.post(new Runnable() {
            int left = SHOW_SECONDS;

            @Override
            public void run() {
                if (dismissed) {
                    return;
                }
                if (left == 0) {
                    dismiss();
                    return;
                }
                skip.setText(context.getString(R.string.ab_splash_skip, left--));
                handler.postDelayed(this, 1000);
            }
        });
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        container.removeAllViews();
        if (listener != null) {
            listener.onAdDismiss();
        }
    }
}
