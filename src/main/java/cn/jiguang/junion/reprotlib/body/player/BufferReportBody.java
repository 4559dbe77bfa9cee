package cn.jiguang.junion.reprotlib.body.player;

import cn.jiguang.junion.reprotlib.body.ReportBody;

/**
 * A playback buffering event.
 */
public class BufferReportBody extends ReportBody {
    private long btm;
    private int buffer;
    private String taskid;
    private String logid;
    private String playUrl;
    private String resaon;
    private String videoid;

    public long getBtm() {
        return btm;
    }

    public void setBtm(long btm) {
        this.btm = btm;
    }

    public int getBuffer() {
        return buffer;
    }

    public void setBuffer(int buffer) {
        this.buffer = buffer;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getResaon() {
        return resaon;
    }

    public void setResaon(String resaon) {
        this.resaon = resaon;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
