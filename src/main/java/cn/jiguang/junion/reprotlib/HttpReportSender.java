/*
 * Sends each report over HTTP. send serializes the ReportEntity with Gson, logs it, Base64-encodes
 * its UTF-8 bytes and posts the result with fixed headers. ControlData decides from the event type
 * whether the ad report URL or the general one is used.
 */
package cn.jiguang.junion.reprotlib;

import cn.jiguang.junion.common.net.NetRequest;
import cn.jiguang.junion.common.util.AesCipher;
import cn.jiguang.junion.controldata.ControlData;
import cn.jiguang.junion.data.net.Urls;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.reprotlib.body.ReportEntity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HttpReportSender implements ReportListener {
    /**
     * Chooses between the two endpoints from Urls. send passes in the ad check it made for the
     * event type.
     */
    public String getUrl(boolean adReport) {
        if (adReport) {
            return Urls.getReportAdUrl();
        } else {
            return Urls.getReportUrl();
        }
    }

    @Override
    public void send(ReportEvent reportType, ReportEntity body) {

        Gson gson = new Gson();
        String report = gson.toJson(body);
        Logger.log("Reporter", "report:" + report);
        // The report itself is sent, as Base64 of its JSON.
        String base64Body = AesCipher.base64Encode(report.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The ad decision is made per event type, so every report of one event type goes to the
        // same URL.
        boolean adReport = ControlData.Supplier.hasAdReportType(reportType);
        Logger.log("Reporter", "report ad:" + adReport);
        NetRequest.INSTANCE.post2(getUrl(adReport), getHeaders(), base64Body, null);
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("", "2");
        return headers;
    }
}
