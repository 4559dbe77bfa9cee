package cn.jiguang.junion.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.entity.AdBottom;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Full-screen video ad (the interstitial's full-screen form), loaded in init() and played by show().
 */
public class FullScreenAdapter extends InterstitialAdapter {

    public FullScreenAdapter(String appId) {
        super(appId);
    }

    @Override
    protected void loadAd(UnifiedInterstitialAD ad) {
        ad.loadFullScreenAD();
    }

    @Override
    public void show(AdBottom data, ViewGroup adContainer, AdListener listener) {
        // The container must belong to an Activity, because its context is cast directly.
        if (adContainer == null) return;
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD((Activity) adContainer.getContext());
        }
    }
}
