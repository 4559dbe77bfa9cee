/*
 * Loads one banner ad into a container the caller supplies. It picks a configured channel item,
 * builds the matching channel adapter, and falls back to another item when that adapter reports an
 * error. loadAd resets the per-request flags, then either starts at once or waits on requestInit,
 * and onConfigResult handles the init outcome. startLoad, createAd and manageListener share the
 * adapter, items and flag fields inherited from BaseAdLoader. Errors raised in this class reach
 * the caller's QYBannerListener only through notifyError, which lets one through per loadAd call.
 */
package com.calsator.libs.ad.loader;

import android.content.Context;
import android.view.ViewGroup;

import com.calsator.libs.QYSdk;
import com.calsator.libs.ad.base.BannerAdapter;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.AdRequestChecker;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;
import com.calsator.libs.open.AdParameter;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.utils.AdRestrain;
import com.calsator.libs.utils.ContextUtils;

public class BannerLoader extends BaseAdLoader {
    private QYBannerListener bannerListener;
    /**
     * Passed only to the default BannerAdAdapter; the named channel adapters are built without it,
     * and the same holds for adParameter.
     */
    private final boolean autoRefresh;
    private final AdParameter adParameter;
    /**
     * Kept from loadAd because createAd can run again on a retry and must give the same container
     * to checkItem and to each new adapter.
     */
    private ViewGroup container;

    public BannerLoader(Context context, String adId, boolean autoRefresh, AdParameter adParameter) {
        this.adId = adId;
        this.context = context;
        this.autoRefresh = autoRefresh;
        this.adParameter = adParameter;
    }

    /**
     * errorNotified is cleared in loadAd, so only the first error of a request reaches the
     * listener. With no listener the error is dropped and the flag stays unset.
     */
    private void notifyError(AdError2 error) {
        if (bannerListener != null && !errorNotified) {
            errorNotified = true;
            bannerListener.onAdError(error.getCode(), error.getMessage());
        }
    }

    /**
     * Returns true when there is nothing to act on. A missing adapter is also reported with code
     * -500, while an invalid context aborts without any report.
     */
    private boolean shouldAbort() {
        if (adapter == null) {
            notifyError(AdError2.fromCode(-500));
            return true;
        }
        if (ContextUtils.isContextInvalid(context)) return true;
        return false;
    }

    @Override
    protected void startLoad() {
        // fetchConfig runs before createAd, which draws from the inherited items list. The request
        // is counted with AdSdkConfig only after createAd returns.
        fetchConfig();
        createAd();
        AdSdkConfig.onAdRequest();
    }

    /**
     * Each call starts a new request by clearing the error, cancel and load-start flags, so state
     * from an earlier request does not carry over.
     */
    public void loadAd(ViewGroup container, QYBannerListener bannerListener) {
        this.bannerListener = bannerListener;
        this.container = container;
        errorNotified = false;
        cancelled = false;
        loadStarted = false;

        if (AdSdkConfig.initialized) {
            AdError2 checkResult = AdRequestChecker.checkRequest(adId);
            if (checkResult != null) {
                notifyError(checkResult);
                return;
            }
            startLoad();
        } else {
            // When init has not finished, the request waits on requestInit instead of being
            // checked and started here.
            requestInit();
        }
    }

    @Override
    protected void onConfigResult(AdError2 error) {
        if (error != null) {
            notifyError(error);
        } else {
            startLoad();
        }
    }

    /**
     * Ignored once the current adapter has loaded or already failed, so a late item failure cannot
     * override that outcome. Otherwise code 200104 is reported, and the item goes to
     * reportInnerError for qys_sdk or to reportSdkError with arguments 2 and 50 for other
     * channels.
     */
    @Override
    protected void onItemFailed(InitItemInfo item) {
        if (shouldAbort()) return;
        if (adapter instanceof BannerAdapter) {
            BannerAdapter bannerAd = (BannerAdapter) adapter;
            if (bannerAd.adLoaded) return;
            if (bannerAd.adFailed) return;
        }
        notifyError(AdError2.fromCode(200104));
        if (item != null) {
            if ("qys_sdk".equals(item.channelName)) {
                adapter.reportInnerError(item);
            } else {
                adapter.reportSdkError(item, 2, Integer.valueOf(50));
            }
        }
    }

    @Override
    protected void createAd() {
        // selectWeightedItem returns null when the config or items are missing. The switch below
        // reads item.channelName only after checkItem has returned null for this item.
        InitItemInfo item = AdRequestChecker.selectWeightedItem(items);

        AdError2 checkResult = checkItem(item, container);
        if (checkResult != null) {
            notifyError(checkResult);
            return;
        }

        // qys_sdk has no case of its own, so it falls to the default BannerAdAdapter along with
        // any unknown channel.
        switch (item.channelName) {
            case "ylh_sdk":
                adapter = new com.calsator.libs.ad.channel.ylh.YlhBanner(context, item, bannerListener);
                break;
            case "nine_meng_sdk":
                adapter = new com.calsator.libs.ad.channel.ninemeng.NineMengBanner(context, item, bannerListener);
                break;
            case "csj_sdk":
                adapter = new com.calsator.libs.ad.channel.csj.CsjBanner(context, item, bannerListener);
                break;
            default:
                adapter = new com.calsator.libs.ad.view.BannerAdAdapter(context, item, bannerListener, autoRefresh, adParameter);
                break;
        }

        // Attached before load so that an error the adapter reports from within load still reaches
        // the retry logic.
        adapter.setManageListener(manageListener);
        reportLoad(item);
        ((BannerAdapter) adapter).load(container);
        reportStart(item);
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected String[] getSdkNames() {
        // A channel list set on QYSdk.mT replaces the built-in four-channel default.
        if (QYSdk.mT != null) {
            return QYSdk.mT;
        }
        return new String[]{"qys_sdk", "nine_meng_sdk", "ylh_sdk", "csj_sdk"};
    }

    @Override
    protected InitItemInfo getCurrentItem() {
        return adapter != null ? adapter.getItem() : null;
    }

    public void show() {
        if (shouldAbort()) return;
        ((BannerAdapter) adapter).show();
    }

    public void destroy() {
        // Runs even when no adapter exists; any adapter is destroyed after it.
        markTimeout(true);
        if (adapter != null) adapter.destroy();
    }

    /**
     * Handed to every adapter that createAd builds. It is where a failed item turns either into a
     * retry on another item or into the final error.
     */
    private final AdManageListener manageListener = new AdManageListener() {
        @Override
        public void onAdStart() {
        }

        @Override
        public void onAdEnd(InitItemInfo item) {
            // Each finished show is recorded with AdRestrain against the item that produced it.
            AdRestrain.recordAdShow(item);
        }

        @Override
        public boolean upTimeoutStatus(boolean value) {
            return markTimeout(value);
        }

        @Override
        public void onAdSucceed() {
        }

        @Override
        public void onAdError(InitItemInfo item, int errorCode, String sdkMessage, int... params) {
            // Errors that arrive after cancellation are ignored entirely, including the AdRestrain
            // call at the end.
            if (cancelled) return;

            // With no adapter or an invalid context, the request ends by marking the timeout and
            // no retry is tried.
            if (shouldAbort()) {
                upTimeoutStatus(true);
                return;
            }

            // The numeric error comes from the first extra param when one is given, otherwise from
            // the SDK message via extractNumber with argument 6.
            int errNum = params.length > 0 ? params[0] : AdError2.extractNumber(sdkMessage, 6);

            boolean hasNext = hasNextSdk();
            if (hasNext) {
                // hasNextSdk() dropped the failed item, so createAd() draws among the rest.
                createAd();
            } else {
                upTimeoutStatus(true);
                // Only non-inner channels carry detail. With params {40020} and message "no fill"
                // it is "40020_no fill", without params it is the message alone, and qys_sdk gets
                // an empty detail array.
                String detail;
                if ("qys_sdk".equals(item.channelName)) {
                    detail = null;
                } else {
                    detail = params.length > 0 ? params[0] + "_" + sdkMessage : sdkMessage;
                }
                AdError2 err = AdError2.fromCode(errorCode,
                        detail != null ? new String[]{detail} : new String[0]);
                notifyError(err);
            }
            // Runs on both branches, after the retry has started or the error has been reported.
            AdRestrain.handleAdEvent(errNum, errorCode);
        }
    };
}
