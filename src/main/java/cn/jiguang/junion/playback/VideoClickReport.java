package cn.jiguang.junion.playback;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video played, from which page.
 */
public class VideoClickReport extends BaseReport {
    private String videoid;
    private String referpage;
    private String logid;
    private String taskid;
    private int rn;

    @Override
    public String getReportType() {
        return "vaas_videoplay";
    }

    @Override
    protected JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("videoid", videoid);
            body.put("referpage", referpage);
            body.put("logid", logid);
            body.put("taskid", taskid);
            body.put("rn", rn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public void setVideoId(String videoid) {
        this.videoid = videoid;
    }

    public void setReferPage(String referpage) {
        this.referpage = referpage;
    }

    public void setLogId(String logid) {
        this.logid = logid;
    }

    public void setTaskId(String taskid) {
        this.taskid = taskid;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
