package cn.jiguang.junion.reprotlib.body;

/**
 * A topic event.
 */
public class TopicReportBody extends ReportBody {
    private String event;
    private String referpage;
    private String topicids;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getReferpage() {
        return referpage;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public String getTopicids() {
        return topicids;
    }

    public void setTopicids(String topicids) {
        this.topicids = topicids;
    }
}
