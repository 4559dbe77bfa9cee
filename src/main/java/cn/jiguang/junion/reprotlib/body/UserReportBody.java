package cn.jiguang.junion.reprotlib.body;

/**
 * A user action on a video or creator (like, follow, share...).
 */
public class UserReportBody extends ReportBody {
    private String event;
    private String cpid;
    private int action;
    private String videoid;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
}
