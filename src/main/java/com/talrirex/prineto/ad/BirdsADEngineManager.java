/*
 * Concrete ad manager: a lazily created singleton that inherits BaseAdType's public checks and
 * implements its five request methods on top of HttpsManager. Each request asks the server for one
 * placement's data. On a success callback it reads the reply's code, has ADJson build the
 * placement's model from the full reply, and passes that model to a new controller of the matching
 * type. A transport error, a non-OK server code and an exception while parsing or handing off each
 * end in one onError call on the listener. Initialization is handed to InitManager after the
 * arguments are checked.
 */
package com.talrirex.prineto.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talrirex.prineto.ad.controller.banner.BannerController;
import com.talrirex.prineto.ad.controller.feed.FeedController;
import com.talrirex.prineto.ad.controller.full.FullController;
import com.talrirex.prineto.ad.controller.interstitial.InterstitialController;
import com.talrirex.prineto.ad.controller.rewardVideo.RewardVideoController;
import com.talrirex.prineto.ad.model.ad.BannerModel;
import com.talrirex.prineto.ad.model.ad.FeedModel;
import com.talrirex.prineto.ad.model.ad.FullModel;
import com.talrirex.prineto.ad.model.ad.InterstitialModel;
import com.talrirex.prineto.ad.model.ad.RewardVideoModel;
import com.talrirex.prineto.http.HttpsManager;
import com.talrirex.prineto.http.listener.OnHttpListener;
import com.talrirex.prineto.json.ADJson;
import com.talrirex.prineto.manager.InitManager;
import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.sdk.listener.OnBannerListener;
import com.talrirex.prineto.sdk.listener.OnFeedListener;
import com.talrirex.prineto.sdk.listener.OnFullListener;
import com.talrirex.prineto.sdk.listener.OnInitListener;
import com.talrirex.prineto.sdk.listener.OnInterstitialListener;
import com.talrirex.prineto.sdk.listener.OnRewardVideoListener;
import com.talrirex.prineto.utils.L;

import org.json.JSONObject;

/**
 * 广告管理器，用来实现广告请求以及返回
 */
public class BirdsADEngineManager extends BaseAdType {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile BirdsADEngineManager mInstance;

    private BirdsADEngineManager() {
    }

    public static BirdsADEngineManager getInstance() {
        if (mInstance == null) {
            synchronized (BirdsADEngineManager.class) {
                if (mInstance == null) {
                    mInstance = new BirdsADEngineManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 版本
     */
    public String sdkVersion() {
        return "1.3.0";
    }

    /**
     * 判断广告SDK是否初始化
     */
    public boolean isInit() {
        // Reads the same IS_INIT flag that the public entry points check. This class never sets
        // it.
        return BaseConstants.IS_INIT;
    }

    /**
     * 广告SDK 初始化
     */
    public void init(Context context, String appId, OnInitListener onInitListener) {
        L.i("初始化");
        // Context is checked before appId, so when both are missing the listener gets
        // ERROR_CONTEXT_NULL. TextUtils.isEmpty treats null and an empty appId alike.
        if (context == null) {
            L.e("Context为空");
            if (onInitListener != null) {
                onInitListener.onInitFail(new ErrorMessage(ErrorCode.ERROR_CONTEXT_NULL, "Context为空"));
            }
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            L.e("AppID为空");
            if (onInitListener != null) {
                onInitListener.onInitFail(new ErrorMessage(ErrorCode.ERROR_APP_ID_NULL, "AppID为空"));
            }
            return;
        }
        // Reached only with a non-null Context and a non-empty appId. From here, reporting success
        // or failure to onInitListener is left to InitManager.
        InitManager.getInstance().init(context, appId, onInitListener);
    }

    /**
     * 开屏广告
     */
    @Override
    public void requestFull(Activity mActivity, FrameLayout mLayout, OnFullListener onFullListener) {
        // The Activity, layout and listener are captured by this callback, so they are used
        // whenever HttpsManager calls back rather than at the time of the request.
        HttpsManager.getInstance().adFull(new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                L.i("开屏数据：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without a code reads as 0, which is not ErrorCode.OK (200), so it
                    // takes the else branch. For example, {"code":201,"message":"x"} reaches the
                    // listener as ErrorMessage(201, "x").
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == ErrorCode.OK) {
                        // ADJson parses the whole reply string again and also receives the
                        // listener. Only the model's data field goes to the controller, and each
                        // request builds a fresh FullController.
                        FullModel fullModel = ADJson.fixFullJson(result, onFullListener);
                        FullController fullController = new FullController();
                        fullController.fullOption(fullModel.data, mActivity, mLayout, onFullListener);
                    } else {
                        if (onFullListener != null) {
                            onFullListener.onError(new ErrorMessage(code, message));
                        }
                    }
                } catch (Exception exception) {
                    // Any exception here becomes ERROR_HTTP_DATA_ERROR with the exception text as
                    // the message. That covers bad JSON, a failure inside ADJson or the controller
                    // call, and a null model.
                    if (onFullListener != null) {
                        onFullListener.onError(new ErrorMessage(ErrorCode.ERROR_HTTP_DATA_ERROR, exception.toString()));
                    }
                }
            }

            @Override
            public void onFail(ErrorMessage errorMessage) {
                // Transport failures pass HttpsManager's ErrorMessage through unchanged.
                if (onFullListener != null) {
                    onFullListener.onError(errorMessage);
                }
            }
        });
    }

    /**
     * 激励视频
     */
    @Override
    public void requestRewardVideo(Activity mActivity, OnRewardVideoListener onRewardVideoListener) {
        // Follows the same flow as requestFull, using RewardVideoModel and RewardVideoController.
        // The controller gets the Activity and the model's data but no layout.
        HttpsManager.getInstance().adRewardVideo(new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                L.e("激励视频：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == ErrorCode.OK) {
                        RewardVideoModel rewardVideoModel = ADJson.fixRewardVideoJson(result, onRewardVideoListener);
                        RewardVideoController rewardVideoController = new RewardVideoController();
                        rewardVideoController.rewardVideoOption(mActivity, rewardVideoModel.data, onRewardVideoListener);
                    } else {
                        if (onRewardVideoListener != null) {
                            onRewardVideoListener.onError(new ErrorMessage(code, message));
                        }
                    }
                } catch (Exception exception) {
                    if (onRewardVideoListener != null) {
                        // Unlike the fullscreen path, the message here puts a fixed label in front
                        // of the exception text.
                        onRewardVideoListener.onError(new ErrorMessage(ErrorCode.ERROR_HTTP_DATA_ERROR, "数据为空:" + exception));
                    }
                }
            }

            @Override
            public void onFail(ErrorMessage errorMessage) {
                if (onRewardVideoListener != null) {
                    onRewardVideoListener.onError(errorMessage);
                }
            }
        });
    }

    /**
     * Banner广告
     */
    @Override
    public void requestBanner(Activity activity, FrameLayout frameLayout, OnBannerListener onBannerListener) {
        // Same flow again, except that BannerController gets the whole BannerModel rather than its
        // data field, together with the caller's FrameLayout.
        HttpsManager.getInstance().adBanner(new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                L.i("Banner广告：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == ErrorCode.OK) {
                        BannerModel model = ADJson.fixBannerJson(result, onBannerListener);
                        new BannerController().bannerOption(activity, frameLayout, model, onBannerListener);
                    } else {
                        if (onBannerListener != null) {
                            onBannerListener.onError(new ErrorMessage(code, message));
                        }
                    }
                } catch (Exception exception) {
                    if (onBannerListener != null) {
                        onBannerListener.onError(new ErrorMessage(ErrorCode.ERROR_HTTP_DATA_ERROR, "数据为空:" + exception));
                    }
                }
            }

            @Override
            public void onFail(ErrorMessage errorMessage) {
                if (onBannerListener != null) {
                    onBannerListener.onError(errorMessage);
                }
            }
        });
    }

    /**
     * 列表信息流广告
     */
    @Override
    public void requestFeed(Activity activity, FrameLayout frameLayout, OnFeedListener onFeedListener) {
        // Feed follows the banner pattern: the whole FeedModel and the caller's FrameLayout go to
        // a new FeedController.
        HttpsManager.getInstance().adFeed(new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                L.i("信息流广告：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == ErrorCode.OK) {
                        FeedModel model = ADJson.fixFeedJson(result, onFeedListener);
                        new FeedController().feedOption(activity, frameLayout, model, onFeedListener);
                    } else {
                        if (onFeedListener != null) {
                            onFeedListener.onError(new ErrorMessage(code, message));
                        }
                    }
                } catch (Exception exception) {
                    if (onFeedListener != null) {
                        onFeedListener.onError(new ErrorMessage(ErrorCode.ERROR_HTTP_DATA_ERROR, "数据为空:" + exception));
                    }
                }
            }

            @Override
            public void onFail(ErrorMessage errorMessage) {
                if (onFeedListener != null) {
                    onFeedListener.onError(errorMessage);
                }
            }
        });
    }

    /**
     * 插屏广告
     */
    @Override
    public void requestInterstitial(int adCount, AppCompatActivity activity, OnInterstitialListener onInterstitialListener) {
        // The interstitial flow passes adCount unchanged to a new InterstitialController, along
        // with the Activity and the model's data; no layout is involved.
        HttpsManager.getInstance().adInterstitial(new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                L.e("插屏广告：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == ErrorCode.OK) {
                        InterstitialModel interstitialModel = ADJson.fixInterstitialJson(result, onInterstitialListener);
                        InterstitialController interstitialController = new InterstitialController();
                        interstitialController.interstitialOption(adCount, activity, interstitialModel.data, onInterstitialListener);
                    } else {
                        if (onInterstitialListener != null) {
                            onInterstitialListener.onError(new ErrorMessage(code, message));
                        }
                    }
                } catch (Exception exception) {
                    if (onInterstitialListener != null) {
                        onInterstitialListener.onError(new ErrorMessage(ErrorCode.ERROR_HTTP_DATA_ERROR, "数据为空:" + exception));
                    }
                }
            }

            @Override
            public void onFail(ErrorMessage errorMessage) {
                if (onInterstitialListener != null) {
                    onInterstitialListener.onError(errorMessage);
                }
            }
        });
    }

}
