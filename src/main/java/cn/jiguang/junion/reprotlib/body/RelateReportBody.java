package cn.jiguang.junion.reprotlib.body;

/**
 * A related-video event.
 */
public class RelateReportBody extends ReportBody {
    private String event;
    private String videoid;
    private String referid;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getReferid() {
        return referid;
    }

    public void setReferid(String referid) {
        this.referid = referid;
    }
}
