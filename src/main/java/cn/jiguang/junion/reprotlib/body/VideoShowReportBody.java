package cn.jiguang.junion.reprotlib.body;

/**
 * A video shown in a list, at a position.
 */
public class VideoShowReportBody extends ReportBody {
    private String logid;
    private int pos;
    private String videoid;
    private String referpage;

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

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
}
