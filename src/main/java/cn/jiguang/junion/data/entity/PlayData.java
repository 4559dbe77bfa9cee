package cn.jiguang.junion.data.entity;

/**
 * A video a web page plays, as handed to the host's player callback.
 */
public class PlayData {
    private final String videoId;
    private String title;

    public PlayData(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
