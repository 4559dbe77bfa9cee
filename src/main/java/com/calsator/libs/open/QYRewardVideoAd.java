/*
 * Public rewarded-video wrapper that creates a RewardVideoAdController at construction and
 * forwards load, show and destroy to it. The public constructors differ only in screen
 * orientation, and both fix the extra string to empty.
 */
package com.calsator.libs.open;

import android.content.Context;

import com.calsator.libs.ad.loader.RewardVideoAdController;
import com.calsator.libs.utils.ScreenOrientation;

public class QYRewardVideoAd {

    private final RewardVideoAdController mInstance;
    private final QYRewardVideoListener mListener;

    public QYRewardVideoAd(Context context, String placementId, QYRewardVideoListener listener) {
        // Orientation defaults to ScreenOrientation.UNDEFINED through the private constructor
        // chain.
        this(context, placementId, listener, "");
    }

    public QYRewardVideoAd(Context context, String placementId, QYRewardVideoListener listener, ScreenOrientation screenOrientation) {
        // Here the empty extra string goes straight to the five-argument constructor, skipping the
        // UNDEFINED default.
        this(context, placementId, listener, "", screenOrientation);
    }

    private QYRewardVideoAd(Context context, String placementId, QYRewardVideoListener listener, String busExtra) {
        this(context, placementId, listener, busExtra, ScreenOrientation.UNDEFINED);
    }

    /**
     * @param context           上下文
     * @param placementId       广告位id
     * @param listener          回调
     * @param busExtra          附加内容
     * @param screenOrientation 屏幕方向，默认 UNDEFINED
     */
    private QYRewardVideoAd(Context context, String placementId, QYRewardVideoListener listener, String busExtra, ScreenOrientation screenOrientation) {
        mListener = listener;
        mInstance = new RewardVideoAdController(context, placementId, busExtra, screenOrientation);
    }

    public void loadAd() {
        if (null != mInstance) {
            // The listener stored at construction is handed to the controller on each load.
            mInstance.loadAd(mListener);
        }
    }

    public void onDestroy() {
        if (null != mInstance)
            mInstance.destroy();
    }

    public void showAd() {
        if (null != mInstance)
            mInstance.show();
    }

}
