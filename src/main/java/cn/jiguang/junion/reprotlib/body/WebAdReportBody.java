package cn.jiguang.junion.reprotlib.body;

/**
 * An ad landing page event.
 */
public class WebAdReportBody extends ReportBody {
    private String event;
    private String page;
    private String jump_url;
    private String land_url;
    private String taskid;
    private float position;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getLand_url() {
        return land_url;
    }

    public void setLand_url(String land_url) {
        this.land_url = land_url;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }
}
