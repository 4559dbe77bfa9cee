package cn.jiguang.junion.reprotlib.body;

/**
 * A video played from a page.
 */
public class VideoClickReportBody extends ReportBody {
    private String videoid;
    private String referpage;
    private String logid;
    private String taskid;
    private int rn;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getReferpage() {
        return referpage;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}
