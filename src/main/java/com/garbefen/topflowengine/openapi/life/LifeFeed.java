package com.garbefen.topflowengine.openapi.life;

import android.view.View;
import android.view.ViewGroup;

import com.garbefen.topflowengine.entity.BaseAdEntity;

/**
 * Holds one shown Feed ad view; onDestroy takes it out of its container.
 */
public class LifeFeed extends BaseAdEntity {

    private View mAdView;

    public LifeFeed(View adView) {
        this.mAdView = adView;
    }

    @Override
    public void onDestroy() {
        if (mAdView != null && mAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mAdView = null;
    }
}
