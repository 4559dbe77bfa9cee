/*
 * Wraps an interstitial ad object from one of four ad SDKs in the common BaseAdEntity type, so
 * callers can hold and release it the same way whichever SDK served it. Each one-argument
 * constructor fills only its own field and leaves the other three null, while the no-argument
 * constructor fills none. onDestroy then checks every field and releases whichever ones are set.
 */
package com.garbefen.topflowengine.openapi.life;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.garbefen.topflowengine.entity.BaseAdEntity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.calsator.libs.open.QYInterstitialAd;

import mobi.oneway.export.Ad.OWInterstitialImageAd;

public class LifeInterstitial extends BaseAdEntity {

    /**
     * 穿山甲插屏广告对象
     */
    private TTFullScreenVideoAd mCsjInterstitial;

    /**
     * 优量汇插屏广告对象
     */
    private UnifiedInterstitialAD mYlhInterstitial;

    /**
     * OneWay插屏广告
     */
    private OWInterstitialImageAd mOWInteractiveAd;

    /**
     * QY插屏广告
     */
    private QYInterstitialAd mQYInterstitialAd;

    public LifeInterstitial() {
    }

    public LifeInterstitial(TTFullScreenVideoAd mCsjInterstitial) {
        this.mCsjInterstitial = mCsjInterstitial;
    }

    public LifeInterstitial(UnifiedInterstitialAD mYlhInterstitial) {
        this.mYlhInterstitial = mYlhInterstitial;
    }

    public LifeInterstitial(OWInterstitialImageAd mOWInteractiveAd) {
        this.mOWInteractiveAd = mOWInteractiveAd;
    }

    public LifeInterstitial(QYInterstitialAd mQYInterstitialAd) {
        this.mQYInterstitialAd = mQYInterstitialAd;
    }

    @Override
    public void onDestroy() {
        // The full-screen video object gets no SDK release call here; only its reference is
        // dropped. The other three objects are passed to their own destroy methods, and their
        // fields stay set afterwards.
        if (mCsjInterstitial != null) {
            mCsjInterstitial = null;
        }
        if (mYlhInterstitial != null) {
            mYlhInterstitial.destroy();
        }
        if (mOWInteractiveAd != null) {
            mOWInteractiveAd.destory();
        }
        if (mQYInterstitialAd != null) {
            mQYInterstitialAd.onDestroy();
        }
    }
}
