package cn.jiguang.junion.playback;

import cn.jiguang.junion.event.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video shown in a list.
 */
public class VideoShowReport extends BaseReport {
    private String videoid;
    private String referpage;
    private String logid;
    private int pos;

    @Override
    public String getReportType() {
        return "vaas_videoshow";
    }

    @Override
    protected JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("videoid", videoid);
            body.put("referpage", referpage);
            body.put("logid", logid);
            body.put("pos", pos);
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

    public void setPos(int pos) {
        this.pos = pos;
    }
}
