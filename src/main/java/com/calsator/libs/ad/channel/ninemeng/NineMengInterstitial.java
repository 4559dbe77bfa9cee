package com.calsator.libs.ad.channel.ninemeng;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calsator.libs.ad.base.BaseInterstitialAd;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.QYInterstitialListener;

/**
 * 插屏广告（nine_meng_sdk 渠道）. No SDK of this channel is known to the code, so a load fails
 * with 9002 and the loader goes on to the next channel.
 */
public class NineMengInterstitial extends BaseInterstitialAd {

    public NineMengInterstitial(Context context, InitItemInfo info, QYInterstitialListener listener) {
        super(context, info, listener);
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (manageListener != null && manageListener.upTimeoutStatus(false)) return;
                reportState(15);
                if (manageListener != null) {
                    manageListener.onAdError(itemInfo, 9002, "nine_meng sdk not available");
                } else {
                    notifyAdFailure(AdError2.fromCode(9002, "nine_meng sdk not available"));
                }
            }
        });
    }

    @Override
    public void setAdManageListener(AdManageListener listener) {
        manageListener = listener;
    }

    @Override
    public void show() {
        notifyAdFailure(AdError2.fromCode(-500));
    }
}
