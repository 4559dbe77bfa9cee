/*
 * Reports one SDK result for an item. The qys_sdk channel sends a type 52 URL built from the
 * item's dsp and id, while any other channel passes resultStatus, code 14 and its qysId to
 * AdReportManager. A null item is ignored.
 */
package com.calsator.libs.config2;

import com.calsator.libs.config.ApiUrls;
import com.calsator.libs.net.AdLoader;
import com.calsator.libs.utils.Logger;

public class AdReporter {

    public static void reportSdkResult(InitItemInfo item, int resultStatus) {
        if (item == null) return;
        if ("qys_sdk".equals(item.channelName)) {
            Logger.logVerbose("reportedDebug", "SDK上报 52");
            StringBuilder sb = new StringBuilder(ApiUrls.AD_REPORT_ALT_URL);
            sb.append("dsp=").append(item.dsp)
                    .append("&ssp=").append(item.itemId)
                    .append("&type=").append(52);
            AdLoader.getInstance().reportUrl(sb.toString());
        } else {
            Logger.logVerbose("reportedDebug", "SDK上报 14");
            AdReportManager.getInstance().report(item.channelName, resultStatus, 14, item.qysId);
        }
    }
}
