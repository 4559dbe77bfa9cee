/*
 * Shows a splash ad inside a container supplied by the host and relays the ad view's events to an
 * AdLoadCallback. load stores the callback and container and reports an error when either the
 * container or the bean is missing. Otherwise it posts the real work to the container's queue.
 * That posted step builds a SplashAdView sized from the container and binds the bean; on success
 * the container's children are replaced by the ad view. The callback, container and ad view are
 * fields shared by load, the posted step and the lifecycle methods, which do nothing until the
 * posted step has created the ad view.
 */
package com.calsator.libs.opens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calsator.libs.callback.AdLoadCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.ScreenUtils;
import com.calsator.libs.widget.SplashAdView;

public class MQYSplashAd {

    private final Context mContext;
    private final String mAdType;
    private final InitItemInfo mBean;
    private AdLoadCallback mListener;
    private ViewGroup mViewGroup;
    private SplashAdView splashAdView;

    public MQYSplashAd(Context context, InitItemInfo bean) {
        this(context, bean, "");
    }

    public MQYSplashAd(Context context, InitItemInfo bean, String adType) {
        this.mContext = context;
        this.mBean = bean;
        this.mAdType = adType;
    }

    private void loadAd() {
        splashAdView = new SplashAdView(mContext, null);
        splashAdView.setAdType(mAdType);
        int viewWidth = mViewGroup.getWidth();
        int viewHeight = mViewGroup.getHeight();
        // Sizing uses the container's own size only when both sides are positive. For example, a
        // 0x600 container gives screen width by 600, and a 1080x0 container falls to the last
        // branch, giving screen width with wrap-content height.
        if (viewWidth > 0 && viewHeight > 0) {
            splashAdView.setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        } else if (viewHeight > 0) {
            splashAdView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), viewHeight));
        } else {
            splashAdView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        splashAdView.bindBean(mBean, new SplashAdView.SplashAdCallback() {
            // Starts true and is cleared on the first dismissal, so onStart fires at most once per
            // bound ad even when close, click and visibility changes all arrive.
            private boolean isHaveDismissed = true;
            private boolean openOtherActivity;

            private void adDismissedListener() {
                if (mListener != null && isHaveDismissed) {
                    isHaveDismissed = false;
                    mListener.onStart();
                }
            }

            @Override
            public boolean isTimeout(boolean timeout) {
                // The callback decides whether a timeout is intercepted; with no callback the
                // answer is false.
                return mListener != null && mListener.onIntercept(timeout);
            }

            @Override
            public void onAdReady() {
                Logger.logDebug("onAdReady");
                if (mListener != null)
                    mListener.onLoaded(mBean);
            }

            @Override
            public void onClick(boolean isOpenOtherActivity) {
                Logger.logDebug("onClick:" + isOpenOtherActivity);
                this.openOtherActivity = isOpenOtherActivity;
                if (mListener != null) {
                    mListener.onClick();
                    // A click that opens another activity waits for the window visibility change
                    // before counting as a dismissal; any other click counts as a dismissal at
                    // once.
                    if (!isOpenOtherActivity)
                        adDismissedListener();
                }

            }

            @Override
            public void onClose() {
                Logger.logDebug("onClose");
                adDismissedListener();
            }

            @Override
            public void onError(int code, String error) {
                Logger.logDebug("onAdError->code:" + code + ",error:" + error);
                if (mListener != null)
                    mListener.onError(code, error);
            }

            @Override
            public void onSuccess(View view) {
                Logger.logDebug("onSuccess");
                // Clearing first leaves the ad view as the container's only child.
                mViewGroup.removeAllViews();
                mViewGroup.addView(view);
            }

            @Override
            public void onWindowVisibilityChanged() {
                Logger.logDebug("onWindowVisibilityChanged：" + openOtherActivity);
                if (openOtherActivity) {
                    adDismissedListener();
                }
            }
        });
    }

    /**
     * Maps the internal code through AdError2 so the callback receives a code and message pair.
     */
    private void onAdError(int error) {
        if (mListener != null) {
            AdError2 adError = AdError2.fromCode(error);
            mListener.onError(adError.getCode(), adError.getMessage());
        }
    }

    public void load(final ViewGroup view, final AdLoadCallback listener) {
        mListener = listener;
        if (view == null || mBean == null) {
            onAdError(-500);
            return;
        }
        // A container that is not visible triggers an error callback, but execution still
        // continues to the post below.
        if (view.getVisibility() != View.VISIBLE) {
            onAdError(-506);
        }
        mViewGroup = view;
        // Posting runs loadAd after work already queued on the container, so the width and height
        // it reads come later than this call.
        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }


    /**
     * These lifecycle forwards are ignored until the posted loadAd has created the ad view.
     */
    public void onDestroy() {
        if (splashAdView != null) {
            splashAdView.destroy();
        }
    }

    public void onPause() {
        if (splashAdView != null) {
            splashAdView.pause();
        }
    }

    public void onResume() {
        if (splashAdView != null) {
            splashAdView.resume();
        }
    }
}
