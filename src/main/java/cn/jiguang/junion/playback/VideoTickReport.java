package cn.jiguang.junion.playback;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How long a video played.
 */
public class VideoTickReport extends BaseReport {
    private String videoid;
    private String taskid;
    private long bt;
    private long et;
    private long rt;

    @Override
    public String getReportType() {
        return "vaas_videotick";
    }

    @Override
    protected JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("videoid", videoid);
            body.put("taskid", taskid);
            body.put("bt", bt);
            body.put("et", et);
            body.put("rt", rt);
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

    public void setBt(long bt) {
        this.bt = bt;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }
}
