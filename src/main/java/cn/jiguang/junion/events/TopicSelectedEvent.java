package cn.jiguang.junion.events;

/**
 * A topic was picked in the topic sheet.
 */
public class TopicSelectedEvent {

    private final String topicId;

    public TopicSelectedEvent(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }
}
