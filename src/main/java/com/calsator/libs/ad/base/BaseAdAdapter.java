package com.calsator.libs.ad.base;

import android.content.Context;

import com.calsator.libs.config2.AdReportManager;
import com.calsator.libs.config2.AdReporter;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdManageListener;

/**
 * One channel's ad for one drawn config item. The loader drives it through load/show and hears its
 * outcome through the AdManageListener; adLoaded and adFailed tell a late timeout to stay quiet.
 */
public abstract class BaseAdAdapter {
    protected final String tag = getClass().getSimpleName();
    protected Context context;
    protected InitItemInfo itemInfo;
    protected AdManageListener manageListener;
    public boolean adLoaded;
    public boolean adFailed;

    protected BaseAdAdapter(Context context, InitItemInfo itemInfo) {
        this.context = context;
        this.itemInfo = itemInfo;
    }

    public InitItemInfo getItem() {
        return itemInfo;
    }

    public abstract void setAdManageListener(AdManageListener listener);

    public void setManageListener(AdManageListener listener) {
        setAdManageListener(listener);
    }

    public void destroy() {
    }

    /**
     * Channel result beacon for this item (see AdReportManager for the states).
     */
    protected void reportState(int status, int... code) {
        AdReporter.reportSdkResult(itemInfo, status);
    }

    /**
     * The SDK's own channel timed out.
     */
    public void reportInnerError(InitItemInfo item) {
        new com.calsator.libs.report.AdReporter(0).reportLoadTimeout(item);
    }

    /**
     * A third-party channel failed; type is the beacon type (50 timeout).
     */
    public void reportSdkError(InitItemInfo item, int status, Integer type) {
        AdReportManager.getInstance().report(item.channelName, status, type, item.qysId);
    }
}
