/*
 * Entry point for five ad placements. Each public method checks its inputs and global switches,
 * then hands off to an abstract request method that a subclass implements. Checks run in a fixed
 * order: the Activity, then the FrameLayout where the placement takes one, then the placement's
 * switch in BaseConstants, and finally BaseConstants.IS_INIT. The first failed check sends one
 * ErrorMessage to the listener and returns, and a null listener makes that failure silent. The
 * fullscreen, reward-video and interstitial paths also record an event through MatManager once the
 * request method returns; banner and feed record none.
 */
package com.talrirex.prineto.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talrirex.prineto.manager.MatManager;
import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.sdk.listener.OnBannerListener;
import com.talrirex.prineto.sdk.listener.OnFeedListener;
import com.talrirex.prineto.sdk.listener.OnFullListener;
import com.talrirex.prineto.sdk.listener.OnInterstitialListener;
import com.talrirex.prineto.sdk.listener.OnRewardVideoListener;
import com.talrirex.prineto.utils.L;

public abstract class BaseAdType {

    /**
     * 开屏广告
     */
    public void full(Activity activity, FrameLayout frameLayout, OnFullListener onFullListener) {
        L.i("请求开屏");
        // This path and rewardVideo also log each failure through L. Banner, feed and interstitial
        // only notify the listener.
        if (activity == null) {
            L.e("Activity为空");
            if (onFullListener != null) {
                onFullListener.onError(new ErrorMessage(ErrorCode.ERROR_ACTIVITY_NULL, "Activity为空"));
            }
            return;
        }
        if (frameLayout == null) {
            L.e("Layout为空");
            if (onFullListener != null) {
                onFullListener.onError(new ErrorMessage(ErrorCode.ERROR_LAYOUT_NULL, "FrameLayout为空"));
            }
            return;
        }
        // The placement switch is checked before initialization. So when the switch is off and the
        // SDK is also uninitialized, the listener gets ERROR_NOT_OPEN_AD, not ERROR_NOT_INIT.
        if (!BaseConstants.OPEN_FULL) {
            L.e("未开通广告位");
            if (onFullListener != null) {
                onFullListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_OPEN_AD, "未开通此广告位"));
            }
            return;
        }
        if (!BaseConstants.IS_INIT) {
            L.e("未初始化");
            if (onFullListener != null) {
                onFullListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_INIT, "请先初始化"));
            }
            return;
        }
        // The event below is reached only after all four checks pass and requestFull has returned,
        // so a failed check leaves no event behind.
        requestFull(activity, frameLayout, onFullListener);
        // 数据收集
        MatManager.getInstance().eventCommit(BaseConstants.PlacementType.TYPE_FULL, 1);
    }

    /**
     * 激励视频广告
     */
    public void rewardVideo(Activity activity, OnRewardVideoListener onRewardVideoListener) {
        // Reward video takes no FrameLayout, so only three checks come before the request.
        if (activity == null) {
            L.e("Activity为空");
            if (onRewardVideoListener != null) {
                onRewardVideoListener.onError(new ErrorMessage(ErrorCode.ERROR_ACTIVITY_NULL, "Activity为空"));
            }
            return;
        }
        if (!BaseConstants.OPEN_REWARD_VIDEO) {
            L.e("未开通广告位");
            if (onRewardVideoListener != null) {
                onRewardVideoListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_OPEN_AD, "未开通此广告位"));
            }
            return;
        }
        if (!BaseConstants.IS_INIT) {
            L.e("未初始化");
            if (onRewardVideoListener != null) {
                onRewardVideoListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_INIT, "请先初始化"));
            }
            return;
        }
        requestRewardVideo(activity, onRewardVideoListener);
        // 数据收集
        MatManager.getInstance().eventCommit(2, 1);
    }

    /**
     * Banner广告
     */
    public void banner(Activity activity, FrameLayout frameLayout, OnBannerListener onBannerListener) {
        // Banner runs the same four checks in the same order as full, but writes no log and
        // records no MatManager event.
        if (activity == null) {
            if (onBannerListener != null) {
                onBannerListener.onError(new ErrorMessage(ErrorCode.ERROR_ACTIVITY_NULL, "Activity为空"));
            }
            return;
        }
        if (frameLayout == null) {
            if (onBannerListener != null) {
                onBannerListener.onError(new ErrorMessage(ErrorCode.ERROR_LAYOUT_NULL, "FrameLayout为空"));
            }
            return;
        }
        if (!BaseConstants.OPEN_BANNER) {
            if (onBannerListener != null) {
                onBannerListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_OPEN_AD, "未开通此广告位"));
            }
            return;
        }
        if (!BaseConstants.IS_INIT) {
            if (onBannerListener != null) {
                onBannerListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_INIT, "请先初始化"));
            }
            return;
        }
        requestBanner(activity, frameLayout, onBannerListener);
    }

    /**
     * 列表信息流广告
     */
    public void feed(Activity activity, FrameLayout frameLayout, OnFeedListener onFeedListener) {
        // Feed mirrors banner: the same four checks, no logging and no event after the request.
        if (activity == null) {
            if (onFeedListener != null) {
                onFeedListener.onError(new ErrorMessage(ErrorCode.ERROR_ACTIVITY_NULL, "Activity为空"));
            }
            return;
        }
        if (frameLayout == null) {
            if (onFeedListener != null) {
                onFeedListener.onError(new ErrorMessage(ErrorCode.ERROR_LAYOUT_NULL, "FrameLayout为空"));
            }
            return;
        }
        if (!BaseConstants.OPEN_FEED) {
            if (onFeedListener != null) {
                onFeedListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_OPEN_AD, "未开通此广告位"));
            }
            return;
        }
        if (!BaseConstants.IS_INIT) {
            if (onFeedListener != null) {
                onFeedListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_INIT, "请先初始化"));
            }
            return;
        }
        requestFeed(activity, frameLayout, onFeedListener);
    }

    /**
     * 插屏广告
     */
    public void interstitial(int adCount, AppCompatActivity activity, OnInterstitialListener onInterstitialListener) {
        // adCount is passed to requestInterstitial unchecked. The Activity must be an
        // AppCompatActivity, and there is no FrameLayout to check.
        if (activity == null) {
            if (onInterstitialListener != null) {
                onInterstitialListener.onError(new ErrorMessage(ErrorCode.ERROR_ACTIVITY_NULL, "Activity为空"));
            }
            return;
        }
        if (!BaseConstants.OPEN_INTERSTITIAL) {
            if (onInterstitialListener != null) {
                onInterstitialListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_OPEN_AD, "未开通此广告位"));
            }
            return;
        }
        if (!BaseConstants.IS_INIT) {
            if (onInterstitialListener != null) {
                onInterstitialListener.onError(new ErrorMessage(ErrorCode.ERROR_NOT_INIT, "请先初始化"));
            }
            return;
        }
        requestInterstitial(adCount, activity, onInterstitialListener);
        // 数据收集
        MatManager.getInstance().eventCommit(3, 1);
    }

    /**
     * When reached through the matching public method, these implementations receive a non-null
     * Activity, and a non-null FrameLayout where one is passed, for an enabled placement with
     * IS_INIT set. Calling them directly skips all of those checks.
     */
    public abstract void requestFull(Activity activity, FrameLayout frameLayout, OnFullListener onFullListener);

    public abstract void requestRewardVideo(Activity activity, OnRewardVideoListener onRewardVideoListener);

    public abstract void requestBanner(Activity activity, FrameLayout frameLayout, OnBannerListener onBannerListener);

    public abstract void requestFeed(Activity activity, FrameLayout frameLayout, OnFeedListener onFeedListener);

    public abstract void requestInterstitial(int adCount, AppCompatActivity activity, OnInterstitialListener onInterstitialListener);

}
