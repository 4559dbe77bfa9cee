package cn.jiguang.junion.ui.comment.add;

/**
 * A comment was added to a video.
 */
public class CommentAddEvent {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
