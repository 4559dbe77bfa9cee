package com.ab.ads.adapter;

import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.net.AdHttp;
import com.ab.ads.platform.AdPlatform;

/**
 * 上报器: hands an ad's event reports to the listener of the load that brought the ad, and
 * sends the landing page's download clicks to the ad's click url.
 */
public class AdManager {

    public void report(AdReport report, AdReportListener listener) {
        if (report.getPlatformType() == null) {
            report.setPlatformType(String.valueOf(AdPlatform.BELLALOR.getPlatformType()));
        }
        if (listener != null) {
            listener.onReport(report);
        }
    }

    public void reportClick(String clickUrl) {
        if (clickUrl != null && !clickUrl.isEmpty()) {
            AdHttp.send(clickUrl, null);
        }
    }
}
