/*
 * Public singleton entry point that fronts TopFlowEngine for apps. Init, permission and status
 * calls pass straight to the engine. Each ad method hands a request to the engine or to
 * BirdsADEngineSDK, along with an anonymous callback. That callback forwards events to the
 * caller's listener after a null check and sends show, click and close events to
 * AdMaterialReporter (interstitialTask uses a fixed id). The interstitial and reward methods can
 * show a LoadingView2 before the request and dismiss it from the callback. The two server reward
 * methods follow reward verification with an AdApiService request and turn its JSON reply into
 * serverCall or onError.
 */
package com.garbefen.topflowengine.openapi;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garbefen.topflowengine.core.TopFlowEngine;
import com.garbefen.topflowengine.dialog.LoadingView2;
import com.garbefen.topflowengine.listener.BannerListener;
import com.garbefen.topflowengine.listener.BiddingCallback;
import com.garbefen.topflowengine.listener.FeedListener;
import com.garbefen.topflowengine.listener.FullScreenListener;
import com.garbefen.topflowengine.listener.InterstitialCallback;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.entity.AdChannel;
import com.garbefen.topflowengine.report.AdMaterialReporter;
import com.garbefen.topflowengine.impl.OnHttpListener;
import com.garbefen.topflowengine.impl.OnInitListener;
import com.garbefen.topflowengine.impl.ad.IBannerListener;
import com.garbefen.topflowengine.impl.ad.IFeedListener;
import com.garbefen.topflowengine.impl.ad.IFullListener;
import com.garbefen.topflowengine.impl.ad.IInterstitialListener;
import com.garbefen.topflowengine.impl.ad.IOpenServerRewardVideoListener;
import com.garbefen.topflowengine.impl.ad.IRewardVideoListener;
import com.garbefen.topflowengine.impl.ad.IServerRewardVideoListener;
import com.garbefen.topflowengine.network.AdApiService;
import com.garbefen.topflowengine.openapi.life.LifeBanner;
import com.garbefen.topflowengine.openapi.life.LifeFeed;
import com.garbefen.topflowengine.openapi.life.LifeInterstitial;
import com.garbefen.topflowengine.utils.L;
import com.talrirex.prineto.sdk.BirdsADEngineSDK;
import com.talrirex.prineto.sdk.listener.base.OnTaskInterstitialListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TopFlowSDK extends AdChannel {

    //Loading
    private LoadingView2 mLoadingDialog;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private TopFlowSDK() {
    }

    /**
     * volatile makes the write in getInstance visible to other threads only after the object is
     * fully built, which the double-checked locking below relies on.
     */
    private static volatile TopFlowSDK mInstance;

    public static TopFlowSDK getInstance() {

        // The unlocked check skips synchronization once the instance exists; the check repeated
        // inside the lock stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (TopFlowSDK.class) {
                if (mInstance == null) {
                    mInstance = new TopFlowSDK();
                }
            }
        }

        return mInstance;
    }

    /**
     * Delegates to the engine's three-argument init; the listener goes to the engine unchanged, so
     * its callbacks come from there.
     */
    public void init(Application application, String mediaCode, OnInitListener listener) {

        TopFlowEngine.getInstance().init(application, mediaCode, listener);
    }

    /**
     * Passes requestPermission through to the engine's four-argument init.
     */
    public void init(Application application, String mediaCode, boolean requestPermission, OnInitListener listener) {

        TopFlowEngine.getInstance().init(application, mediaCode, requestPermission, listener);
    }

    /**
     * Returns the engine's required-permission array as the engine gives it; nothing here filters
     * it.
     */
    public String[] permission() {

        return TopFlowEngine.getInstance().getRequiredPermissions();
    }

    /**
     * True when the engine reports itself enabled; this reads the engine's state, not whether init
     * was called on this class.
     */
    public boolean isInit() {
        return TopFlowEngine.getInstance().isEnabled();
    }

    public String sdkVersion() {
        return TopFlowEngine.getInstance().getVersion();
    }

    @Override
    public void full(Activity activity, FrameLayout container, IFullListener listener) {

        // The splash goes into the caller's container. FullScreenListener supplies material ids
        // that IFullListener's methods do not take, so the ids are used only for reporting.
        TopFlowEngine.getInstance().showSplash(activity, container, new FullScreenListener() {
            @Override
            public void onShow(int adMaterialId) {

                if (listener != null) {
                    listener.onShow();
                }
                // The report runs after the listener, so an exception thrown by the listener skips
                // the report.
                AdMaterialReporter.getInstance().reportFullShow(adMaterialId);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

                // Errors are forwarded but not reported; skip and timeout below likewise send no
                // report.
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }

            @Override
            public void onClose(int adMaterialId) {

                if (listener != null) {
                    listener.onClose();
                }
                AdMaterialReporter.getInstance().reportFullClose(adMaterialId);
            }

            @Override
            public void onClick(int adMaterialId) {
                if (listener != null) {
                    listener.onClick();
                }
                AdMaterialReporter.getInstance().reportFullClick(adMaterialId);
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onSkip();
                }
            }

            @Override
            public void onTimeout() {

                if (listener != null) {
                    listener.onTimeout();
                }
            }
        });
    }

    /**
     * Uses the engine's showVideo. When isLoading is true, a LoadingView2 on the given activity is
     * shown before the request, so it is visible while the ad loads.
     */
    @Override
    public void interstitial(Activity activity, boolean isLoading, IInterstitialListener listener) {

        // The dialog is kept in the shared field; each callback object below copies it when created
        // so it dismisses its own dialog. Interstitial and the three reward methods all write this same field.
        if (isLoading) {
            //展示 Loading
            mLoadingDialog = new LoadingView2(activity);
            mLoadingDialog.show();
        }

        TopFlowEngine.getInstance().showVideo(activity, new InterstitialCallback() {
            // If isLoading is false, this captures whatever dialog an earlier call left in the
            // field, but every dismiss below also checks isLoading, so that dialog is left alone.
            private final LoadingView2 mLoadingDialog = TopFlowSDK.this.mLoadingDialog;

            @Override
            public void onShow(int adMaterialId, LifeInterstitial lifeInterstitial) {

                if (listener != null) {
                    // LifeInterstitial is passed on so the caller gets the engine's handle for the
                    // shown ad.
                    listener.onShow(lifeInterstitial);
                }
                AdMaterialReporter.getInstance().reportInterstitialShow(adMaterialId);

                //关闭 Loading
                if (isLoading && mLoadingDialog != null) {
                    // Dismissed once the ad appears; onError and onClose dismiss too, so the
                    // dialog also goes away when no ad is shown.
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }

                //关闭 Loading
                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

            }

            @Override
            public void onClose(int adMaterialId) {
                if (listener != null) {
                    listener.onClose();
                }
                AdMaterialReporter.getInstance().reportInterstitialClose(adMaterialId);

                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onClick(int adMaterialId) {
                if (listener != null) {
                    listener.onClick();
                }
                // Clicks only forward and report; the dialog is not touched here.
                AdMaterialReporter.getInstance().reportInterstitialClick(adMaterialId);
            }
        });
    }

    /**
     * Routes through BirdsADEngineSDK rather than the engine and needs an AppCompatActivity. That
     * SDK's callbacks carry no material id, so every report here uses the fixed id 9. The request
     * is reported before the SDK is called, so it is counted even when the SDK later fails.
     */
    public void interstitialTask(AppCompatActivity activity, OnTaskInterstitialListener listener) {

        AdMaterialReporter.getInstance().reportInterstitialRequest(9);
        // Wraps the caller's listener so reports can be sent. Show and click are reported before
        // the listener runs, the reverse of the engine callbacks.
        BirdsADEngineSDK.getInstance().interstitialTask(activity, new OnTaskInterstitialListener() {
            @Override
            public void onClose() {
                AdMaterialReporter.getInstance().reportInterstitialClose(9);
                if (listener != null) {
                    listener.onClose();
                }
            }

            // This ErrorMessage is the one the bird SDK uses (the task centre's), passed through as is. It is not the
            // engine's ErrorMessage.
            @Override
            public void onError(com.prineto.taskcentersdk.open.error.ErrorMessage errorMessage) {

                // Errors go to the listener without a report.
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }

            @Override
            public int getCount() {
                // Without a listener there is no task: -1 shows the ad without a click count.
                return listener != null ? listener.getCount() : -1;
            }

            @Override
            public void onShow() {
                AdMaterialReporter.getInstance().reportInterstitialShow(9);
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onClick() {
                AdMaterialReporter.getInstance().reportInterstitialClick(9);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void taskDone() {
                // Task completion is forwarded only; nothing is reported.
                if (listener != null) {
                    listener.taskDone();
                }
            }
        });
    }

    /**
     * Shows a reward ad for adCode through showBidding, with the same loading-dialog handling as
     * interstitial. The reward check is forwarded as it arrives, isRewardValid and the order
     * string unchanged, and no server request is made here.
     */
    @Override
    public void rewardVideo(Activity activity, String adCode, boolean isLoading, IRewardVideoListener listener) {

        if (isLoading) {
            //展示 Loading
            mLoadingDialog = new LoadingView2(activity);
            mLoadingDialog.show();
        }


        TopFlowEngine.getInstance().showBidding(activity, adCode, new BiddingCallback() {
            private final LoadingView2 mLoadingDialog = TopFlowSDK.this.mLoadingDialog;

            @Override
            public void onShow(int adMaterialId) {

                if (listener != null) {
                    listener.onShow();
                }
                AdMaterialReporter.getInstance().reportRewardShow(adMaterialId);

                //关闭 Loading
                if (isLoading && mLoadingDialog != null) {
                    // The captured dialog, not the shared field, is dismissed, so a later call
                    // that replaces the field does not change which dialog this callback closes.
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }

                //关闭 Loading
                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

            }

            @Override
            public void onClose(int adMaterialId) {
                if (listener != null) {
                    listener.onClose();
                }
                AdMaterialReporter.getInstance().reportRewardClose(adMaterialId);

                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onClick(int adMaterialId) {
                if (listener != null) {
                    listener.onClick();
                }
                AdMaterialReporter.getInstance().reportRewardClick(adMaterialId);
            }

            @Override
            public void onRewardVerify(boolean isRewardValid, String order) {
                if (listener != null) {
                    listener.onRewardVerify(isRewardValid, order);
                }
            }
        });
    }

    /**
     * Same ad flow as rewardVideo, but the reward check ends in a request to
     * AdApiService.fetchServerBackUrl. The caller learns the result through serverCall(boolean)
     * instead of onRewardVerify.
     */
    public void serverRewardVideo(Activity activity, String adCode, boolean isLoading, IServerRewardVideoListener mIServerRewardVideoListener) {

        if (isLoading) {
            //展示 Loading
            mLoadingDialog = new LoadingView2(activity);
            mLoadingDialog.show();
        }

        TopFlowEngine.getInstance().showBidding(activity, adCode, new BiddingCallback() {
            private final LoadingView2 mLoadingDialog = TopFlowSDK.this.mLoadingDialog;

            @Override
            public void onShow(int adMaterialId) {

                if (mIServerRewardVideoListener != null) {
                    mIServerRewardVideoListener.onShow();
                }
                AdMaterialReporter.getInstance().reportRewardShow(adMaterialId);

                //关闭 Loading
                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                if (mIServerRewardVideoListener != null) {
                    mIServerRewardVideoListener.onError(errorMessage);
                }

                //关闭 Loading
                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

            }

            @Override
            public void onClose(int adMaterialId) {
                if (mIServerRewardVideoListener != null) {
                    mIServerRewardVideoListener.onClose();
                }
                AdMaterialReporter.getInstance().reportRewardClose(adMaterialId);

                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onClick(int adMaterialId) {
                if (mIServerRewardVideoListener != null) {
                    mIServerRewardVideoListener.onClick();
                }
                AdMaterialReporter.getInstance().reportRewardClick(adMaterialId);
            }

            // Sends the order and isRewardValid to fetchServerBackUrl; the listener hears nothing
            // about the reward until that request answers, and both onSuccess and onFail end in a
            // serverCall.
            @Override
            public void onRewardVerify(boolean isRewardValid, String order) {

                //服务端回调
                AdApiService.getInstance().fetchServerBackUrl(order, isRewardValid, new OnHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject dataJson = new JSONObject(data);
                            // optInt gives 0 when "code" is absent, so such a reply counts as
                            // failure. Example: {"code":2000} gives serverCall(true); {"code":500}
                            // gives serverCall(false).
                            int code = dataJson.optInt("code");
                            L.i("server callback code:" + code);
                            if (mIServerRewardVideoListener != null) {
                                mIServerRewardVideoListener.serverCall(code == 2000);
                            }

                        } catch (JSONException e) {
                            // A body that does not parse as a JSON object also yields
                            // serverCall(false).
                            if (mIServerRewardVideoListener != null) {
                                mIServerRewardVideoListener.serverCall(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(ErrorMessage errorMessage) {

                        // A network failure is logged and reaches the caller as serverCall(false),
                        // the same as a rejected reward.
                        L.i("server call fail:" + errorMessage.toString());
                        if (mIServerRewardVideoListener != null) {
                            mIServerRewardVideoListener.serverCall(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same ad flow as rewardVideo. After the reward check it calls fetchAppCode with only the
     * order, for a new advertise code, and hands that code to serverCall(String). isRewardValid is
     * not sent, and every failure goes to onError instead of serverCall.
     */
    public void openRewardVideo(Activity activity, String adCode, boolean isLoading, IOpenServerRewardVideoListener mIOpenServerRewardVideoListener) {

        if (isLoading) {
            //展示 Loading
            mLoadingDialog = new LoadingView2(activity);
            mLoadingDialog.show();
        }

        TopFlowEngine.getInstance().showBidding(activity, adCode, new BiddingCallback() {
            private final LoadingView2 mLoadingDialog = TopFlowSDK.this.mLoadingDialog;

            @Override
            public void onShow(int adMaterialId) {

                if (mIOpenServerRewardVideoListener != null) {
                    mIOpenServerRewardVideoListener.onShow();
                }
                AdMaterialReporter.getInstance().reportRewardShow(adMaterialId);

                //关闭 Loading
                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                if (mIOpenServerRewardVideoListener != null) {
                    mIOpenServerRewardVideoListener.onError(errorMessage);
                }

                //关闭 Loading
                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

            }

            @Override
            public void onClose(int adMaterialId) {
                if (mIOpenServerRewardVideoListener != null) {
                    mIOpenServerRewardVideoListener.onClose();
                }
                AdMaterialReporter.getInstance().reportRewardClose(adMaterialId);

                if (isLoading && mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onClick(int adMaterialId) {
                if (mIOpenServerRewardVideoListener != null) {
                    mIOpenServerRewardVideoListener.onClick();
                }
                AdMaterialReporter.getInstance().reportRewardClick(adMaterialId);
            }

            @Override
            public void onRewardVerify(boolean isRewardValid, String order) {

                //服务端回调
                AdApiService.getInstance().fetchAppCode(order, new OnHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject dataJson = new JSONObject(data);
                            // Server code 2000 is success; any other code becomes an ErrorMessage
                            // carrying the server's code and message.
                            int code = dataJson.optInt("code");
                            String message = dataJson.optString("message");
                            //成功
                            if (code == 2000) {
                                JSONObject result = dataJson.optJSONObject("result");
                                //获取新 advertiseCode
                                String adCode = result.optString("advertiseCode");
                                // This adCode is the local read from the response and shadows the
                                // method parameter, so serverCall receives the new code, not the
                                // one this ad was requested with.
                                if (mIOpenServerRewardVideoListener != null) {
                                    mIOpenServerRewardVideoListener.serverCall(adCode);
                                }
                            } else {
                                if (mIOpenServerRewardVideoListener != null) {
                                    mIOpenServerRewardVideoListener.onError(new ErrorMessage(code, message));
                                }
                            }
                        } catch (JSONException e) {
                            if (mIOpenServerRewardVideoListener != null) {
                                // A reply that does not parse becomes an ErrorMessage with the
                                // fixed code 18008 and the exception text.
                                mIOpenServerRewardVideoListener.onError(new ErrorMessage(18008, e.toString()));
                            }
                        }
                    }

                    @Override
                    public void onFail(ErrorMessage errorMessage) {
                        // Transport failure is passed through unchanged.
                        if (mIOpenServerRewardVideoListener != null) {
                            mIOpenServerRewardVideoListener.onError(errorMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts a banner in the container through the engine's showInterstitial, passing autoUpdateTime
     * as is. There is no loading dialog, and errors are forwarded without a report.
     */
    @Override
    public void banner(Activity activity, FrameLayout container, int autoUpdateTime, IBannerListener listener) {

        TopFlowEngine.getInstance().showInterstitial(activity, container, autoUpdateTime, new BannerListener() {
            @Override
            public void onShow(int adMaterialId, LifeBanner lifeBanner) {

                if (listener != null) {
                    // The caller receives the engine's LifeBanner handle for the shown banner.
                    listener.onShow(lifeBanner);
                }
                AdMaterialReporter.getInstance().reportBannerShow(adMaterialId);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }

            @Override
            public void onClose(int adMaterialId) {
                if (listener != null) {
                    listener.onClose();
                }
                AdMaterialReporter.getInstance().reportBannerClose(adMaterialId);
            }

            @Override
            public void onClick(int adMaterialId) {
                if (listener != null) {
                    listener.onClick();
                }
                AdMaterialReporter.getInstance().reportBannerClick(adMaterialId);
            }
        });
    }


    @Override
    public void banner2(Activity activity, FrameLayout container, int autoUpdateTime, IBannerListener listener) {

        // Same callbacks and reports as banner; only the engine entry point, showInterstitialAd, differs.
        TopFlowEngine.getInstance().showInterstitialAd(activity, container, autoUpdateTime, new BannerListener() {
            @Override
            public void onShow(int adMaterialId, LifeBanner lifeBanner) {

                if (listener != null) {
                    listener.onShow(lifeBanner);
                }
                AdMaterialReporter.getInstance().reportBannerShow(adMaterialId);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }

            @Override
            public void onClose(int adMaterialId) {
                if (listener != null) {
                    listener.onClose();
                }
                AdMaterialReporter.getInstance().reportBannerClose(adMaterialId);
            }

            @Override
            public void onClick(int adMaterialId) {
                if (listener != null) {
                    listener.onClick();
                }
                AdMaterialReporter.getInstance().reportBannerClick(adMaterialId);
            }
        });
    }

    /**
     * Shows a feed ad in the container through the engine's showReward, with autoUpdateTime and
     * backgroundColor passed as is. As with banner, errors are forwarded but not reported.
     */
    @Override
    public void feed(Activity activity, FrameLayout container, int autoUpdateTime, int backgroundColor, IFeedListener listener) {

        TopFlowEngine.getInstance().showReward(activity, container, autoUpdateTime, backgroundColor, new FeedListener() {
            @Override
            public void onShow(int adMaterialId, LifeFeed lifeFeed) {

                if (listener != null) {
                    // The caller receives the engine's LifeFeed handle for the shown ad.
                    listener.onShow(lifeFeed);
                }
                AdMaterialReporter.getInstance().reportFeedShow(adMaterialId);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }

            @Override
            public void onClose(int adMaterialId) {

                if (listener != null) {
                    listener.onClose();
                }
                AdMaterialReporter.getInstance().reportFeedClose(adMaterialId);
            }

            @Override
            public void onClick(int adMaterialId) {
                if (listener != null) {
                    listener.onClick();
                }
                // Feed events are sent by AdMaterialReporter with ad type 4.
                AdMaterialReporter.getInstance().reportFeedClick(adMaterialId);
            }
        });
    }
}
