/*
 * Carries one video-buffering event as a report of type "vaas_videobuffer". Callers fill the
 * fields through setters, then toJson adds them beside whatever the BaseReport JSON already holds.
 * getBody returns null, so these fields reach output only through toJson.
 */
package cn.jiguang.junion.playback;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoBufferLog extends BaseReport {

    private String referpage;
    private String taskid;
    private int buffer;
    private long elapsed;
    private String reason;
    private String playurl;
    private String logid;
    private String videoid;

    @Override
    public JSONObject toJson() {
        // Starts from the parent's JSON so common fields are kept. If a put fails, the error is
        // printed and the partly filled object is still returned.
        JSONObject json = super.toJson();
        try {
            // String fields never set stay null, and org.json's put with a null value removes the
            // key, so those keys are left out of the output.
            json.put("referpage", referpage);
            json.put("taskid", taskid);
            // buffer is an int defaulting to 0, so it is always written, as 0 when never set.
            json.put("buffer", buffer);
            json.put("", elapsed);
            json.put("reason", reason);
            json.put("playurl", playurl);
            json.put("logid", logid);
            json.put("videoid", videoid);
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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setLogId(String logid) {
        this.logid = logid;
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
        return "vaas_videobuffer";
    }

}
