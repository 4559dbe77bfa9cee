package com.calsator.libs.ad.channel.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calsator.libs.ad.base.BannerAdapter;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.utils.ScreenUtils;

import java.util.List;

/**
 * 横幅广告（穿山甲渠道 csj_sdk，错误事件 9008）
 */
public class CsjBanner extends BannerAdapter {
    private TTNativeExpressAd expressAd;

    public CsjBanner(Context context, InitItemInfo info, QYBannerListener listener) {
        super(context, info, listener);
    }

    private void fail(int code, String msg) {
        if (manageListener != null && manageListener.upTimeoutStatus(false)) return;
        reportState(2, code);
        if (manageListener != null) {
            manageListener.onAdError(itemInfo, 9008, msg, code);
        } else {
            notifyAdError(9008, msg);
        }
    }

    @Override
    public void loadAd(ViewGroup container) {
        float density = (float) ScreenUtils.getScreenPixelDensity();
        float width = container.getWidth() > 0 ? container.getWidth() : ScreenUtils.getScreenWidth();
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(itemInfo.adId)
                .setExpressViewAcceptedSize(width / density, width / density / 6.4f)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    fail(-502, "no ad");
                    return;
                }
                if (manageListener != null && manageListener.upTimeoutStatus(true)) return;
                expressAd = ads.get(0);
                reportState(1);
                notifyAdLoaded();
            }
        });
    }

    @Override
    public void setAdManageListener(AdManageListener listener) {
        manageListener = listener;
    }

    @Override
    public void showAd() {
        if (expressAd == null) {
            notifyRenderFailure(AdError2.fromCode(-500));
            return;
        }
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportState(3);
                notifyAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                reportState(13);
                notifyAdShow();
                if (manageListener != null) manageListener.onAdEnd(itemInfo);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                notifyRenderFail(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                notifyRenderSuccess(view);
            }
        });
        expressAd.render();
    }

    @Override
    public void destroy() {
        if (expressAd != null) expressAd.destroy();
    }
}
