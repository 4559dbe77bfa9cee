/*
 * Carries one user action as a report of type "vaas_userevent". Setters fill the fields, and
 * toJson adds event, action, cpid and videoid to the parent BaseReport JSON. getBody returns null.
 */
package cn.jiguang.junion.userevent;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEventLog extends BaseReport {

    private String cpid;
    private String event;
    private int action;
    private String videoid;


    @Override
    public JSONObject toJson() {
        // If a put fails, the error is printed and the partly filled object is returned. Null
        // String fields are left out, because org.json's put with null removes the key, while
        // action is always written, as 0 if unset.
        JSONObject json = super.toJson();
        try {
            json.put("event", event);
            json.put("action", action);
            json.put("cpid", cpid);
            json.put("videoid", videoid);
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

    public void setVideoId(String videoid) {
        this.videoid = videoid;
    }

    @Override
    protected JSONObject getBody() {
        return null;
    }

    @Override
    public String getReportType() {
        return "vaas_userevent";
    }

}
