package com.calsator.libs.ad.channel.ylh;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.QYSdk;
import com.calsator.libs.ad.base.BannerAdapter;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.QYBannerListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 横幅广告（优量汇渠道 ylh_sdk，错误事件 9001）
 */
public class YlhBanner extends BannerAdapter {
    private UnifiedBannerView bannerView;

    public YlhBanner(Context context, InitItemInfo info, QYBannerListener listener) {
        super(context, info, listener);
    }

    @Override
    public void loadAd(ViewGroup container) {
        Activity activity = context instanceof Activity ? (Activity) context : QYSdk.getTopActivity();
        if (activity == null) {
            notifyAdFailure(AdError2.fromCode(-500));
            return;
        }
        bannerView = new UnifiedBannerView(activity, itemInfo.appId, itemInfo.adId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (manageListener != null && manageListener.upTimeoutStatus(false)) return;
                reportState(2, error.getErrorCode());
                if (manageListener != null) {
                    manageListener.onAdError(itemInfo, 9001, error.getErrorMsg(), error.getErrorCode());
                } else {
                    notifyAdError(9001, error.getErrorMsg());
                }
            }

            @Override
            public void onADReceive() {
                if (manageListener != null && manageListener.upTimeoutStatus(true)) return;
                reportState(1);
                notifyAdLoaded();
            }

            @Override
            public void onADExposure() {
                reportState(13);
                notifyAdShow();
                if (manageListener != null) manageListener.onAdEnd(itemInfo);
            }

            @Override
            public void onADClosed() {
                reportState(4);
                notifyAdClose();
            }

            @Override
            public void onADClicked() {
                reportState(3);
                notifyAdClick();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        // The banner view loads and shows inside the container.
        container.removeAllViews();
        container.addView(bannerView);
        bannerView.loadAD();
    }

    @Override
    public void setAdManageListener(AdManageListener listener) {
        manageListener = listener;
    }

    @Override
    public void showAd() {
        if (bannerView != null && adLoaded) {
            notifyRenderSuccess(bannerView);
        } else {
            notifyRenderFailure(AdError2.fromCode(-500));
        }
    }

    @Override
    public void destroy() {
        if (bannerView != null) bannerView.destroy();
    }
}
