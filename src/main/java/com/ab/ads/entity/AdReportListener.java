package com.ab.ads.entity;

/**
 * 上报回调: the mediation layer gets every event report of an ad it loaded.
 */
public interface AdReportListener {
    void onReport(AdReport report);
}
