package com.calsator.libs.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.calsator.libs.QYSdk;
import com.calsator.libs.ad.base.BaseAdAdapter;
import com.calsator.libs.callback.ResultCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.AdReporter;
import com.calsator.libs.config2.AdRequestChecker;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.utils.AdRestrain;

import java.util.ArrayList;
import java.util.List;

/**
 * Common load flow of one ad placement: the config's items of this ad type and these channels
 * (switched-off channels left out), the checks on the drawn item, the timeout of each attempt and
 * the fallback to the remaining items.
 */
public abstract class BaseAdLoader {
    protected String adId;
    protected Context context;
    protected String extraKey;
    protected BaseAdAdapter adapter;
    protected List<InitItemInfo> items = new ArrayList<>();
    protected boolean errorNotified;
    protected boolean cancelled;
    protected boolean loadStarted;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean timedOut;
    private Runnable timeoutTask;

    protected abstract void startLoad();

    protected abstract void onConfigResult(AdError2 error);

    /**
     * The attempt with this item ran out of time.
     */
    protected abstract void onItemFailed(InitItemInfo item);

    protected abstract void createAd();

    protected abstract int getAdType();

    protected abstract String[] getSdkNames();

    protected abstract InitItemInfo getCurrentItem();

    protected void fetchConfig() {
        items = new ArrayList<>();
        for (InitItemInfo item : AdRequestChecker.filterItems(getAdType(), getSdkNames())) {
            if (AdSdkConfig.isChannelEnabled(item.channelName)) {
                items.add(item);
            }
        }
    }

    /**
     * Waits for the config, then checks this placement against it.
     */
    protected void requestInit() {
        AdSdkConfig.addInitCallback(new ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String obj) {
                onConfigResult(isSuccess ? AdRequestChecker.checkRequest(adId) : AdError2.fromCode(2001));
            }
        });
    }

    /**
     * No item gives 2002; an item past its daily cap or inside its show interval gives 200203.
     */
    protected AdError2 checkItem(InitItemInfo item) {
        if (item == null) {
            return AdError2.fromCode(2002);
        }
        if (AdRestrain.checkRestrain(item) == -1) {
            return AdError2.fromCode(200203);
        }
        return null;
    }

    protected AdError2 checkItem(InitItemInfo item, ViewGroup container) {
        if (container == null) {
            return AdError2.fromCode(-500);
        }
        return checkItem(item);
    }

    /**
     * Drops the item that just failed; true when another one is left to try.
     */
    protected boolean hasNextSdk() {
        InitItemInfo current = getCurrentItem();
        if (current != null) {
            items.remove(current);
        }
        return !items.isEmpty();
    }

    protected void reportLoad(InitItemInfo item) {
        AdReporter.reportSdkResult(item, 0);
    }

    /**
     * Starts the attempt's timeout (the config's timeout); when it runs out first, the attempt
     * counts as timed out and onItemFailed runs.
     */
    protected void reportStart(final InitItemInfo item) {
        loadStarted = true;
        timedOut = false;
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!timedOut) {
                    timedOut = true;
                    onItemFailed(item);
                }
            }
        };
        handler.postDelayed(timeoutTask, QYSdk.getAdConfig().getTimeout());
    }

    /**
     * Returns whether the attempt had already timed out; true also ends the attempt, so a later
     * timeout stays quiet and a later result is dropped.
     */
    protected boolean markTimeout(boolean value) {
        boolean was = timedOut;
        if (value) {
            timedOut = true;
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
            }
        }
        return was;
    }
}
