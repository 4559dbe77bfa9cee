package cn.jiguang.junion.playback;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A playback stall.
 */
public class VideoStuckReport extends BaseReport {
    private String videoid;
    private String taskid;
    private int action;
    private int buffer;
    private long btm;
    private long spos;

    @Override
    public String getReportType() {
        return "vaas_videostuck";
    }

    @Override
    protected JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("videoid", videoid);
            body.put("taskid", taskid);
            body.put("action", action);
            body.put("buffer", buffer);
            body.put("btm", btm);
            body.put("spos", spos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public void setVideoId(String videoid) {
        this.videoid = videoid;
    }

    public void setTaskId(String taskid) {
        this.taskid = taskid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBuffer(int buffer) {
        this.buffer = buffer;
    }

    public void setBtm(long btm) {
        this.btm = btm;
    }

    public void setSpos(long spos) {
        this.spos = spos;
    }
}
