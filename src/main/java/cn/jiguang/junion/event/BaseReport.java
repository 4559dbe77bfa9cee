/*
 * Base for analytics reports: a subclass supplies a report type and an optional JSON body, and
 * send turns them into one JSON object and hands it to JUnionCore. The send path is send, then
 * isReportEnabled, then doReport, which calls toJson, wraps the result with
 * JUnionCore.fillBaseReport and submits it with JUnionCore.report. Shared device and network
 * fields come from a CommonInfo attached with setCommonInfo before sending; without it only the
 * time is sent.
 */
package cn.jiguang.junion.event;

import android.content.Context;

import cn.jiguang.junion.common.JUnionCore;
import cn.jiguang.junion.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReport {
    private long timestamp;
    private CommonInfo commonInfo;

    /**
     * The timestamp is the creation time, not the send time, unless setTimestamp replaces it.
     */
    public BaseReport() {
        timestamp = System.currentTimeMillis();
    }

    public void setCommonInfo(CommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds an object with "time" and a "junion" object holding the common fields plus a nested
     * "body"; both the common info and the body are skipped when commonInfo is null, so such a
     * report carries only "time".
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("time", timestamp);
            if (commonInfo != null) {
                JSONObject infoJson = commonInfo.toJson();
                if (infoJson != null) {
                    json.put("junion", infoJson);
                    JSONObject body = getBody();
                    if (body != null) {
                        // Adding to infoJson after it was put into json still shows up in the
                        // output, because JSONObject keeps the reference to the nested object.
                        infoJson.put("body", body);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return json;
    }

    protected abstract JSONObject getBody();


    public void send(Context context) {
        if (isReportEnabled(context)) {
            doReport(context);
        } else {
            Logger.debug("ReportEntity", "report disabled . type = " + getReportType());
        }
    }

    /**
     * Whether this report may be sent.
     */
    protected boolean isReportEnabled(Context context) {
        return true;
    }

    /**
     * Any Throwable from building or submitting is caught and logged, so a failing report never
     * propagates to the caller of send.
     */
    protected void doReport(Context context) {
        try {
            String reportType = getReportType();
            JSONObject report = JUnionCore.fillBaseReport(toJson(), reportType);
            JUnionCore.report(context, report, true);
            Logger.debug("ReportEntity", "report reportType=" + reportType);
            Logger.debug("ReportEntity", "report=" + report.toString() + " hash = " + hashCode());
        } catch (Throwable throwable) {
            Logger.error("ReportEntity", "reportErrorInfo error:" + throwable);
        }

    }


    /**
     * Report type for this event.
     *
     * @return report type string
     */
    public abstract String getReportType();


    /**
     * Common fields shared by every report.
     */
    public static class CommonInfo {
        private String udid;
        private int networkType;
        private String source;
        private int telecom;
        private long serialNumber;

        private String message;
        private String channel;

        /**
         * Serialises the fields under short keys (nt, sn, m); a null string such as an unset udid
         * is passed to JSONObject.put, which removes that key instead of writing null.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("udid", udid);
                json.put("source", source);
                json.put("nt", networkType);
                json.put("telecom", telecom);
                json.put("sn", serialNumber);
                json.put("m", message);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }


        public void setSource(String source) {
            this.source = source;
        }

        public void setNetworkType(int networkType) {
            this.networkType = networkType;
        }

        public void setTelecom(int telecom) {
            this.telecom = telecom;
        }

        public void setSerialNumber(long serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
