package cn.jiguang.junion.reprotlib.body.player;

import cn.jiguang.junion.reprotlib.body.ReportBody;

/**
 * Time played of a video: begin, end and real time.
 */
public class TickReportBody extends ReportBody {
    private String videoid;
    private String taskid;
    private long bt;
    private long et;
    private long rt;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public long getBt() {
        return bt;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public long getEt() {
        return et;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public long getRt() {
        return rt;
    }

    public void setRt(long rt) {
        this.rt = rt;
    }
}
