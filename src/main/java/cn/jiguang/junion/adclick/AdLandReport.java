package cn.jiguang.junion.adclick;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad landing page event.
 */
public class AdLandReport extends BaseReport {
    private String page;
    private String event;
    private String taskid;
    private String land_url;
    private String jump_url;
    private float position;

    @Override
    public String getReportType() {
        return "vaas_adland";
    }

    @Override
    protected JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("page", page);
            body.put("event", event);
            body.put("taskid", taskid);
            body.put("land_url", land_url);
            body.put("jump_url", jump_url);
            body.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setTaskId(String taskid) {
        this.taskid = taskid;
    }

    public void setLandUrl(String land_url) {
        this.land_url = land_url;
    }

    public void setJumpUrl(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setPosition(float position) {
        this.position = position;
    }
}
