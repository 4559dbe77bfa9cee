/*
 * Collects the result of one API call through setters and turns it into a JSON body tagged with
 * the report type vaas_apistatus. BaseReport handles whatever happens to the body afterwards.
 */
package cn.jiguang.junion.apistatus;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiStatusEvent extends BaseReport {
    private String api;
    private String logId;
    private String status;
    /**
     * Written under the JSON key timestamp. It has no default other than 0, so 0 is sent if the
     * setter is never called.
     */
    private long timestamp2;
    private String httpCode;
    private String respCode;
    private String serverIp;

    @Override
    protected JSONObject getBody() {
        // Several JSON keys differ from the field names (logid, httpcode, serverIP). org.json's
        // put with a null value removes the key instead of storing it, so string fields that were
        // never set are left out.
        JSONObject body = new JSONObject();
        try {
            body.put("api", api);
            body.put("logid", logId);
            body.put("timestamp", timestamp2);
            body.put("status", status);
            body.put("httpcode", httpCode);
            body.put("respcode", respCode);
            body.put("serverIP", serverIp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public String getReportType() {
        return "vaas_apistatus";
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTimestamp2(long timestamp2) {
        this.timestamp2 = timestamp2;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

}
