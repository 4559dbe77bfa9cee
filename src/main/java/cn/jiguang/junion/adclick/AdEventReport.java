package cn.jiguang.junion.adclick;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad event report; each kind names its report type through getName.
 */
public abstract class AdEventReport extends BaseReport {
    private String adId;
    private String adSource;
    private String adType;
    private String reqId;
    private String msg;
    private int pos;
    private int buffer;
    private String endpoint;

    public abstract String getName();

    @Override
    public String getReportType() {
        return getName();
    }

    @Override
    protected JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("ad_id", adId);
            body.put("ad_source", adSource);
            body.put("ad_type", adType);
            body.put("req_id", reqId);
            body.put("msg", msg);
            body.put("pos", pos);
            body.put("buffer", buffer);
            body.put("endpoint", endpoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setBuffer(int buffer) {
        this.buffer = buffer;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
