package com.calsator.libs.ad.loader;

import android.content.Context;

import com.calsator.libs.callback.AdLifecycleCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.AdRequestChecker;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.QYRewardVideoListener;
import com.calsator.libs.opens.MQYRewardVideoAd;
import com.calsator.libs.report.VideoReporter;
import com.calsator.libs.utils.AdRestrain;
import com.calsator.libs.utils.ScreenOrientation;

/**
 * Loads a reward video from the SDK's own channel; showAd opens the video screen, and playing it
 * to the end gives the reward.
 */
public class RewardVideoAdController extends BaseAdLoader {
    private final ScreenOrientation orientation;
    private QYRewardVideoListener listener;
    private MQYRewardVideoAd videoAd;
    private InitItemInfo currentItem;
    private boolean loaded;

    public RewardVideoAdController(Context context, String adId, String extraKey, ScreenOrientation orientation) {
        this.context = context;
        this.adId = adId;
        this.extraKey = extraKey;
        this.orientation = orientation;
    }

    private void notifyError(AdError2 error) {
        if (listener != null && !errorNotified) {
            errorNotified = true;
            listener.onAdError(error.getCode(), error.getMessage());
        }
    }

    public void loadAd(QYRewardVideoListener listener) {
        this.listener = listener;
        errorNotified = false;
        loaded = false;
        if (AdSdkConfig.initialized) {
            AdError2 checkResult = AdRequestChecker.checkRequest(adId);
            if (checkResult != null) {
                notifyError(checkResult);
                return;
            }
            startLoad();
        } else {
            requestInit();
        }
    }

    @Override
    protected void startLoad() {
        fetchConfig();
        createAd();
        AdSdkConfig.onAdRequest();
    }

    @Override
    protected void onConfigResult(AdError2 error) {
        if (error != null) {
            notifyError(error);
        } else {
            startLoad();
        }
    }

    @Override
    protected void onItemFailed(InitItemInfo item) {
        if (loaded) return;
        notifyError(AdError2.fromCode(200104));
        new VideoReporter().reportLoadFail(item);
    }

    @Override
    protected void createAd() {
        InitItemInfo item = AdRequestChecker.selectWeightedItem(items);
        AdError2 checkResult = checkItem(item);
        if (checkResult != null) {
            notifyError(checkResult);
            return;
        }
        currentItem = item;
        videoAd = new MQYRewardVideoAd(context, item, callback, adId, orientation);
        reportLoad(item);
        videoAd.loadAd();
        reportStart(item);
    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected String[] getSdkNames() {
        return new String[]{"qys_sdk"};
    }

    @Override
    protected InitItemInfo getCurrentItem() {
        return currentItem;
    }

    public void show() {
        if (videoAd == null || !loaded) {
            notifyError(AdError2.fromCode(-500));
            return;
        }
        videoAd.showAd();
        if (listener != null) listener.onAdShow();
        AdRestrain.recordAdShow(currentItem);
    }

    public void destroy() {
        markTimeout(true);
        if (videoAd != null) videoAd.onDestroy();
    }

    private final AdLifecycleCallback callback = new AdLifecycleCallback() {
        @Override
        public void onShow() {
            loaded = true;
            if (listener != null) listener.onAdReady();
        }

        @Override
        public void onDismiss() {
            if (listener != null) listener.onAdClose();
        }

        @Override
        public void onComplete() {
            if (listener != null) listener.onReward();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (errorCode != 200104 && errorCode != 200103 && errorCode != -500 && hasNextSdk()) {
                createAd();
            } else {
                markTimeout(true);
                notifyError(new AdError2(errorCode, errorMsg));
            }
        }

        @Override
        public void onClick() {
            if (listener != null) listener.onAdClick();
        }

        @Override
        public boolean onIntercept(boolean isDownLoadType) {
            return markTimeout(isDownLoadType);
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }
    };
}
