package cn.jiguang.junion.reprotlib.body;

/**
 * User actions reported by the screens.
 */
public enum UserEvent {
    ALBUM_CLICK("album_click"),
    ALBUM_SHOW("album_show"),
    ALBUM_VIDEO_CLICK("album_video_click"),
    CLICK_COMMENT("click_comment"),
    CLICK_CP("click_cp"),
    CLICK_FOLLOW("click_follow"),
    CLICK_LIKE("click_like"),
    CLICK_SHARE("click_share"),
    REC_PLAY("rec_play"),
    TOPIC_CLICK("topic_click"),
    TOPIC_SHOW("topic_show");

    private final String eventName;

    UserEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
