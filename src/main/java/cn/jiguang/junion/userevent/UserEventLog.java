package cn.jiguang.junion.userevent;

import cn.jiguang.junion.playback.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEventLog extends BaseReport {

    private String cpid;
    private String event;
    private int action;


    @Override
    protected JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("event", event);
            json.put("action", action);
            json.put("cpid", cpid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String getType() {
        return "vaas_userevent";
    }

}
