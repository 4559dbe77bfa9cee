package cn.jiguang.junion.playback;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feed load and its result.
 */
public class VideoFeedReport extends BaseReport {
    private String api;
    private int size;
    private int status;

    @Override
    public String getReportType() {
        return "vaas_videofeed";
    }

    @Override
    protected JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("api", api);
            body.put("size", size);
            body.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
