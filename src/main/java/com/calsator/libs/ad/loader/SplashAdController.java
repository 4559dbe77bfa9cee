package com.calsator.libs.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.calsator.libs.ad.base.BaseSplashAd;
import com.calsator.libs.ad.view.SplashAdAdapter;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.AdRequestChecker;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.QYSplashListener;
import com.calsator.libs.utils.AdRestrain;
import com.calsator.libs.utils.ContextUtils;

/**
 * Loads a splash from the SDK's own channel into the container. The listener hears one outcome
 * per load: ready (then click and dismissed), or one error.
 */
public class SplashAdController extends BaseAdLoader {
    private final Activity activity;
    private QYSplashListener listener;
    private ViewGroup container;
    private boolean finished;

    public SplashAdController(Activity activity, String adId, String extraKey) {
        this.activity = activity;
        this.context = activity;
        this.adId = adId;
        this.extraKey = extraKey;
    }

    private void notifyError(AdError2 error) {
        if (listener != null && !errorNotified && !finished) {
            errorNotified = true;
            finished = true;
            listener.onAdError(error.getCode(), error.getMessage());
        }
    }

    public void loadAd(ViewGroup container, QYSplashListener listener) {
        this.listener = listener;
        this.container = container;
        errorNotified = false;
        finished = false;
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
        if (finished || adapter == null || ContextUtils.isContextInvalid(context)) return;
        notifyError(AdError2.fromCode(200104));
        adapter.reportInnerError(item);
    }

    @Override
    protected void createAd() {
        InitItemInfo item = AdRequestChecker.selectWeightedItem(items);
        AdError2 checkResult = checkItem(item, container);
        if (checkResult != null) {
            notifyError(checkResult);
            return;
        }
        adapter = new SplashAdAdapter(activity, item, outcome, adId);
        adapter.setManageListener(manageListener);
        reportLoad(item);
        ((BaseSplashAd) adapter).load(container);
        reportStart(item);
    }

    @Override
    protected int getAdType() {
        return 1;
    }

    @Override
    protected String[] getSdkNames() {
        return new String[]{"qys_sdk"};
    }

    @Override
    protected InitItemInfo getCurrentItem() {
        return adapter != null ? adapter.getItem() : null;
    }

    public void pause() {
        if (adapter != null) ((BaseSplashAd) adapter).pause();
    }

    public void resume() {
        if (adapter != null) ((BaseSplashAd) adapter).resume();
    }

    public void destroy() {
        markTimeout(true);
        if (adapter != null) adapter.destroy();
    }

    /**
     * The adapter's callbacks, passed on to the host; an error here ends the load.
     */
    private final QYSplashListener outcome = new QYSplashListener() {
        @Override
        public void onAdReady() {
            if (listener != null) listener.onAdReady();
        }

        @Override
        public void onAdClick() {
            if (listener != null) listener.onAdClick();
        }

        @Override
        public void onAdDismissed() {
            finished = true;
            if (listener != null) listener.onAdDismissed();
        }

        @Override
        public void onAdError(int code, String msg) {
            markTimeout(true);
            notifyError(new AdError2(code, msg));
        }
    };

    private final AdManageListener manageListener = new AdManageListener() {
        @Override
        public boolean upTimeoutStatus(boolean upStatus) {
            return markTimeout(upStatus);
        }

        @Override
        public void onAdStart() {
        }

        @Override
        public void onAdError(InitItemInfo item, int code, String msg, int... addParam) {
            if (hasNextSdk()) {
                createAd();
            } else {
                markTimeout(true);
                notifyError(new AdError2(code, msg));
            }
        }

        @Override
        public void onAdSucceed() {
        }

        @Override
        public void onAdEnd(InitItemInfo item) {
            AdRestrain.recordAdShow(item);
        }
    };
}
