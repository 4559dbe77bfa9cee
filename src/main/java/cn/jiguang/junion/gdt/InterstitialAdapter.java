package cn.jiguang.junion.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Interstitial ad that is loaded in init() and popped up by show().
 */
public class InterstitialAdapter extends BaseAdapter {

    protected UnifiedInterstitialAD interstitialAd;

    public InterstitialAdapter(String appId) {
        super(appId);
    }

    @Override
    public void init(final AdListener listener, final AdBottom data, JGAdEntity entity, JGAdConstants.AdName aN, final Context context) {
        if (listener == null) {
            Logger.e("AD_GDT:", "listener can not be null");
            return;
        }
        try {
            Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
        } catch (ClassNotFoundException e) {
            listener.onError(data.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        // context must be an Activity, or the cast throws.
        interstitialAd = new UnifiedInterstitialAD((Activity) context, appId, data.getPsid(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                listener.onSuccess(data.getAlli(), false, entity);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {
                listener.onError(data.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                listener.onShow(data.getAlli(), false, entity);
            }

            @Override
            public void onADClicked() {
                listener.onClick(data.getAlli(), false, entity);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                listener.onClose(data.getAlli(), false, entity);
            }
        });
        loadAd(interstitialAd);
    }

    protected void loadAd(UnifiedInterstitialAD ad) {
        ad.loadAD();
    }

    /**
     * Releases the ad, so show() does nothing until init() runs again.
     */
    @Override
    public void load(AdBottom data) {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void pause(AdBottom data) {

    }

    @Override
    public void destroy(AdBottom data) {

    }

    @Override
    public void show(AdBottom data, ViewGroup adContainer, AdListener listener) {
        // The SDK shows the interstitial over the Activity; adContainer is not used.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }
}
