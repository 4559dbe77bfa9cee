package cn.jiguang.junion.playback;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoBufferLog extends BaseReport {

    private String referpage;
    private String taskid;
    private int buffer;
    private long elapsed;
    private String reason;
    private String playurl;

    @Override
    protected JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("referpage", referpage);
            json.put("taskid", taskid);
            json.put("buffer", buffer);
            json.put("", elapsed);
            json.put("reason", reason);
            json.put("playurl", playurl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setBuffer(int buffer) {
        this.buffer = buffer;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    @Override
    public String getType() {
        return "vaas_videobuffer";
    }

}
