/*
 * Sends one ad request of a given kind to the SDK manager chosen by a numeric platform id, and
 * gives that manager a Runnable it can use to ask for the same request again. Each public method
 * follows the same pattern. It spends one unit of the shared retryCount, switches on platformId to
 * the matching manager singleton, and passes a lambda that calls a private retry helper. That
 * helper re-enters the same public method with the same arguments. When the count is used up, the
 * listener gets error 12345 instead, so retryCount caps the total number of requests across all ad
 * kinds for this instance.
 */
package com.garbefen.topflowengine.core;

import android.app.Activity;
import android.widget.FrameLayout;

import com.garbefen.topflowengine.entity.BaseLoader;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.listener.BannerListener;
import com.garbefen.topflowengine.listener.BiddingCallback;
import com.garbefen.topflowengine.listener.FeedListener;
import com.garbefen.topflowengine.listener.FullScreenListener;
import com.garbefen.topflowengine.listener.InterstitialCallback;
import com.garbefen.topflowengine.platform.csj.CsjSdkManager;
import com.garbefen.topflowengine.platform.fn.FnSdkManager;
import com.garbefen.topflowengine.platform.ks.KsSdkManager;
import com.garbefen.topflowengine.platform.qys.QysSdkManager;
import com.garbefen.topflowengine.platform.sigmob.SigMobSdkManager;
import com.garbefen.topflowengine.platform.ww.WwSdkManager;
import com.garbefen.topflowengine.platform.xf.XfSdkManager;
import com.garbefen.topflowengine.platform.ylh.YlhSdkManager;

/**
 * Each instance is bound to one platform and one request budget. Nothing in this class resets the
 * budget, so once it reaches zero every later call on the same instance, of any ad kind, reports
 * error 12345.
 */
public class PlatformLoader extends BaseLoader {
    /**
     * Picks the manager in each switch. The accepted ids differ per ad kind, and any other id
     * reports 18005.
     */
    private final int platformId;          //平台id
    /**
     * Counts down from the constructor value, one unit per call to a public method while positive,
     * retries included. It is shared by all five load methods.
     */
    private int retryCount;                //总共请求多少次

    /**
     * @param platformId 平台的id
     * @param retryCount 重试请求的总次数
     */
    public PlatformLoader(int platformId, int retryCount) {
        this.platformId = platformId;
        // No lower bound is checked; a value of zero or less makes every call report 12345 without
        // contacting any manager.
        this.retryCount = retryCount;
    }

    @Override
    public void showSplash(final Activity activity, final FrameLayout container, final FullScreenListener listener) {
        // Worked example: retryCount 2 gives a first request (count becomes 1), then one retry
        // (count 0). A second retry finds 0 and reports 12345, so there are two requests in total.
        if (retryCount > 0) {
            // Decremented before the switch, so an unknown platform id also uses up one unit.
            --retryCount;
            // Splash accepts ids 0, 1, 2, 4, 5, 7, 8 and 9; ids 3 and 6 fall to the default
            // branch.
            switch (platformId) {
                case 0:
                    // The lambda captures the original arguments. If CsjSdkManager runs it,
                    // showSplash is entered again with them, and each such run costs one more unit
                    // of retryCount.
                    CsjSdkManager.getInstance().showSplash(activity, container, listener, () -> retryCsjSplash(activity, container, listener));
                    break;
                case 1:
                    YlhSdkManager.getInstance().showSplash(activity, container, listener, () -> retryYlhSplash(activity, container, listener));
                    break;
                case 2:
                    WwSdkManager.getInstance().showSplash(activity, container, listener, () -> retryWwSplash(activity, container, listener));
                    break;
                case 4:
                    SigMobSdkManager.getInstance().showSplash(activity, container, listener, () -> retrySigMobSplash(activity, container, listener));
                    break;
                case 5:
                    QysSdkManager.getInstance().showSplash(activity, container, listener, () -> retryQysSplash(activity, container, listener));
                    break;
                case 7:
                    KsSdkManager.getInstance().showSplash(activity, container, listener, () -> retryKsSplash(activity, container, listener));
                    break;
                case 8:
                    XfSdkManager.getInstance().showSplash(activity, container, listener, () -> retryXfSplash(activity, container, listener));
                    break;
                case 9:
                    FnSdkManager.getInstance().showSplash(activity, container, listener, () -> retryFnSplash(activity, container, listener));
                    break;
                default:
                    // Reports 18005 for an id this ad kind does not route. No retry runnable is
                    // created on this path, so the flow ends with this call.
                    listener.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            // With a null listener, running out of attempts ends the flow without any report.
            if (null != listener) {
                listener.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * All splash retry helpers re-enter showSplash with unchanged arguments. Keeping one helper
     * per platform gives each lambda its own named target, but they all behave the same.
     */
    private void retryFnSplash(Activity activity, FrameLayout container, FullScreenListener listener) {
        showSplash(activity, container, listener);
    }

    private void retryXfSplash(Activity activity, FrameLayout container, FullScreenListener listener) {
        showSplash(activity, container, listener);
    }

    private void retryKsSplash(Activity activity, FrameLayout container, FullScreenListener listener) {
        showSplash(activity, container, listener);
    }

    private void retryQysSplash(Activity activity, FrameLayout container, FullScreenListener listener) {
        showSplash(activity, container, listener);
    }

    private void retrySigMobSplash(Activity activity, FrameLayout container, FullScreenListener listener) {
        showSplash(activity, container, listener);
    }

    private void retryWwSplash(Activity activity, FrameLayout container, FullScreenListener listener) {
        showSplash(activity, container, listener);
    }

    private void retryYlhSplash(Activity activity, FrameLayout container, FullScreenListener listener) {
        showSplash(activity, container, listener);
    }

    private void retryCsjSplash(Activity activity, FrameLayout container, FullScreenListener listener) {
        showSplash(activity, container, listener);
    }

    @Override
    public void loadFeed(final Activity activity, final FrameLayout container, final int interval, final BannerListener bannerListener) {
        // Uses the same budget as showSplash, so splash attempts made earlier on this instance
        // leave fewer attempts for the feed.
        if (retryCount > 0) {
            --retryCount;
            // Feed routes only ids 0, 1 and 8.
            switch (platformId) {
                case 0:
                    // interval is passed unchanged to the manager and, through the captured
                    // lambda, to every retry.
                    CsjSdkManager.getInstance().loadFeed(activity, container, interval, bannerListener, () -> retryCsjFeed(activity, container, interval, bannerListener));
                    break;

                case 1:
                    YlhSdkManager.getInstance().loadFeed(activity, container, interval, bannerListener, () -> retryYlhFeed(activity, container, interval, bannerListener));
                    break;
                case 8:
                    XfSdkManager.getInstance().loadFeed(activity, container, interval, bannerListener, () -> retryXfFeed(activity, container, interval, bannerListener));
                    break;
                default:
                    bannerListener.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            // Running out of attempts is reported through bannerListener, the same object that
            // receives the unknown-id error.
            if (null != bannerListener) {
                bannerListener.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * Re-enters loadFeed, spending one more unit of retryCount.
     */
    private void retryXfFeed(Activity activity, FrameLayout container, int interval, BannerListener bannerListener) {
        loadFeed(activity, container, interval, bannerListener);
    }

    private void retryYlhFeed(Activity activity, FrameLayout container, int interval, BannerListener bannerListener) {
        loadFeed(activity, container, interval, bannerListener);
    }

    private void retryCsjFeed(Activity activity, FrameLayout container, int interval, BannerListener bannerListener) {
        loadFeed(activity, container, interval, bannerListener);
    }

    /**
     * Follows showSplash's pattern, with a single callback in place of container and listener.
     */
    @Override
    public void loadInterstitial(final Activity activity, final InterstitialCallback callback) {
        if (retryCount > 0) {
            --retryCount;
            // Interstitial routes ids 0, 1, 2 and 7.
            switch (platformId) {
                case 0:
                    // The callback is passed to the manager as the result target and is also
                    // captured in the lambda, so a retry reports to the same object.
                    CsjSdkManager.getInstance().loadInterstitial(activity, callback, () -> retryCsjInterstitial(activity, callback));
                    break;

                case 1:
                    YlhSdkManager.getInstance().loadInterstitial(activity, callback, () -> retryYlhInterstitial(activity, callback));
                    break;

                case 2:
                    WwSdkManager.getInstance().loadInterstitial(activity, callback, () -> retryWwInterstitial(activity, callback));
                    break;

                case 7:
                    KsSdkManager.getInstance().loadInterstitial(activity, callback, () -> retryKsInterstitial(activity, callback));
                    break;
                default:
                    callback.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            if (null != callback) {
                callback.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * Like the other interstitial helpers, re-enters loadInterstitial and uses up another unit of
     * the budget.
     */
    private void retryKsInterstitial(Activity activity, InterstitialCallback callback) {
        loadInterstitial(activity, callback);
    }

    private void retryWwInterstitial(Activity activity, InterstitialCallback callback) {
        loadInterstitial(activity, callback);
    }

    private void retryCsjInterstitial(Activity activity, InterstitialCallback callback) {
        loadInterstitial(activity, callback);
    }

    private void retryYlhInterstitial(Activity activity, InterstitialCallback callback) {
        loadInterstitial(activity, callback);
    }

    @Override
    public void loadBidding(final Activity activity, final String appId, final BiddingCallback biddingCallback) {
        if (retryCount > 0) {
            --retryCount;
            // Bidding routes ids 0, 1, 2, 4, 5, 7 and 9. The order of the cases in the switch has
            // no effect on which branch runs.
            switch (platformId) {
                case 0:
                    // appId is forwarded as given on every attempt; this loader does not check it
                    // for null or empty.
                    CsjSdkManager.getInstance().loadBidding(activity, appId, biddingCallback, () -> retryCsjBidding(activity, appId, biddingCallback));
                    break;

                case 7:
                    KsSdkManager.getInstance().loadBidding(activity, appId, biddingCallback, () -> retryKsBidding(activity, appId, biddingCallback));
                    break;

                case 9:
                    FnSdkManager.getInstance().loadBidding(activity, appId, biddingCallback, () -> retryFnBidding(activity, appId, biddingCallback));
                    break;

                case 5:
                    QysSdkManager.getInstance().loadBidding(activity, appId, biddingCallback, () -> retryQysBidding(activity, appId, biddingCallback));
                    break;

                case 1:
                    YlhSdkManager.getInstance().loadBidding(activity, appId, biddingCallback, () -> retryYlhBidding(activity, appId, biddingCallback));
                    break;

                case 4:
                    SigMobSdkManager.getInstance().loadBidding(activity, appId, biddingCallback, () -> retrySigMobBidding(activity, appId, biddingCallback));
                    break;

                case 2:
                    WwSdkManager.getInstance().loadBidding(activity, appId, biddingCallback, () -> retryWwBidding(activity, appId, biddingCallback));
                    break;
                default:
                    biddingCallback.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            if (null != biddingCallback) {
                biddingCallback.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * Each bidding helper re-enters loadBidding with the same appId and callback.
     */
    private void retryWwBidding(Activity activity, String appId, BiddingCallback biddingCallback) {
        loadBidding(activity, appId, biddingCallback);
    }

    private void retrySigMobBidding(Activity activity, String appId, BiddingCallback biddingCallback) {
        loadBidding(activity, appId, biddingCallback);
    }

    private void retryYlhBidding(Activity activity, String appId, BiddingCallback biddingCallback) {
        loadBidding(activity, appId, biddingCallback);
    }

    private void retryQysBidding(Activity activity, String appId, BiddingCallback biddingCallback) {
        loadBidding(activity, appId, biddingCallback);
    }

    private void retryFnBidding(Activity activity, String appId, BiddingCallback biddingCallback) {
        loadBidding(activity, appId, biddingCallback);
    }

    private void retryKsBidding(Activity activity, String appId, BiddingCallback biddingCallback) {
        loadBidding(activity, appId, biddingCallback);
    }

    private void retryCsjBidding(Activity activity, String appId, BiddingCallback biddingCallback) {
        loadBidding(activity, appId, biddingCallback);
    }

    /**
     * Same pattern as loadFeed, with width and height in place of interval.
     */
    @Override
    public void loadRewarded(final Activity activity, final FrameLayout container, final int width, final int height, final FeedListener feedListener) {
        if (retryCount > 0) {
            --retryCount;
            // Rewarded routes only ids 0, 1 and 5.
            switch (platformId) {
                case 0:
                    // width and height are forwarded unchanged; no range check is made here.
                    CsjSdkManager.getInstance().loadRewarded(activity, container, width, height, feedListener, () -> retryCsjRewarded(activity, container, width, height, feedListener));
                    break;

                case 1:
                    YlhSdkManager.getInstance().loadRewarded(activity, container, width, height, feedListener, () -> retryYlhRewarded(activity, container, width, height, feedListener));
                    break;

                case 5:
                    QysSdkManager.getInstance().loadRewarded(activity, container, width, height, feedListener, () -> retryQysRewarded(activity, container, width, height, feedListener));
                    break;

                default:
                    feedListener.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            if (null != feedListener) {
                feedListener.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * Re-enters loadRewarded, spending one more unit of retryCount.
     */
    private void retryQysRewarded(Activity activity, FrameLayout container, int width, int height, FeedListener feedListener) {
        loadRewarded(activity, container, width, height, feedListener);
    }

    private void retryYlhRewarded(Activity activity, FrameLayout container, int width, int height, FeedListener feedListener) {
        loadRewarded(activity, container, width, height, feedListener);
    }

    private void retryCsjRewarded(Activity activity, FrameLayout container, int width, int height, FeedListener feedListener) {
        loadRewarded(activity, container, width, height, feedListener);
    }
}
