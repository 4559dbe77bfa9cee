package com.calsator.libs.ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.QYSplashListener;

/**
 * Splash of one channel, shown in the container given to load().
 */
public abstract class BaseSplashAd extends BaseAdAdapter {
    protected QYSplashListener adListener;
    protected boolean adShown;
    protected boolean loadFinished;

    protected BaseSplashAd(Activity activity, InitItemInfo info, QYSplashListener listener) {
        super(activity, info);
        this.adListener = listener;
    }

    public void load(ViewGroup container) {
        loadAd(container);
    }

    public abstract void loadAd(ViewGroup container);

    public abstract void pause();

    public abstract void resume();

    protected void notifyAdFailure(AdError2 error) {
        adFailed = true;
        if (adListener != null) adListener.onAdError(error.getCode(), error.getMessage());
    }
}
