package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Intent;

import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.ABRewardAdVideoActivity;
import com.ab.ads.entity.AdReportListener;

/**
 * AB 激励视频广告: played in ABRewardAdVideoActivity.
 */
public class BellaLorRewardVideoAd implements ABRewardVideoAd {
    private final ABAdNative ad;
    private final Activity activity;
    private final ABRewardInfo rewardInfo;
    private final ABAdSlot slot;
    private final AdReportListener reportListener;
    private ABRewardVideoInteractionListener listener;

    public BellaLorRewardVideoAd(ABAdNative ad, Activity activity, ABRewardInfo rewardInfo, ABAdSlot slot, AdReportListener reportListener) {
        this.ad = ad;
        this.activity = activity;
        this.rewardInfo = rewardInfo;
        this.slot = slot;
        this.reportListener = reportListener;
    }

    @Override
    public void setInteractionListener(ABRewardVideoInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd() {
        ABRewardAdVideoActivity.setRewardData(listener, rewardInfo, ad.getAbAdNativeUnit(), slot, reportListener);
        Intent intent = new Intent(activity, ABRewardAdVideoActivity.class);
        intent.putExtra(ABRewardAdVideoActivity.EXTRA_AD_NATIVE, ad);
        activity.startActivity(intent);
    }
}
