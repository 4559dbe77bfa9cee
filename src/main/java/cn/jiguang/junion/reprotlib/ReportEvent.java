package cn.jiguang.junion.reprotlib;

/**
 * Kinds of SDK analytics events; the event name goes into the report.
 */
public enum ReportEvent {
    VIDEO_BUFFER("video_buffer"),
    VIDEO_FEED("video_feed"),
    VIDEO_PLAY("video_play"),
    VIDEO_PLAY_TM("video_play_tm"),
    VIDEO_SHOW("video_show"),
    VIDEO_STUCK("video_stuck"),
    USER_EVENT("user_event"),
    AD_REQUEST("ad_request"),
    AD_RESPONSE("ad_response"),
    AD_SHOW("ad_show"),
    AD_CLICK("ad_click"),
    AD_LAND("ad_land"),
    AD_RENDER("ad_render"),
    AD_PLAYER("ad_player"),
    AD_PAGE_SHOW("ad_page_show"),
    API_STATE("api_state"),
    ALBUM("album"),
    TOPIC("topic"),
    RELATE_REC("relate_rec");

    private final String eventName;

    ReportEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
