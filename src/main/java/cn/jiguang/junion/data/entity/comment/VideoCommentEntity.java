package cn.jiguang.junion.data.entity.comment;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment (or reply) on a video: author, time, likes and the first replies.
 */
public class VideoCommentEntity extends CommentEntity {
    private String video_id;
    private String comment_id;
    private String user_id;
    private String avatar;
    private String create_time;
    private int like_num;
    private int is_like;
    private int reply_num;
    private List<VideoCommentEntity> reply;

    public String getVideoId() {
        return video_id;
    }

    public void setVideoId(String videoId) {
        this.video_id = videoId;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int likeNum) {
        this.like_num = likeNum;
    }

    public boolean isLike() {
        return is_like == 1;
    }

    public void setIs_like(int isLike) {
        this.is_like = isLike;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int replyNum) {
        this.reply_num = replyNum;
    }

    public List<VideoCommentEntity> getReply() {
        if (reply == null) {
            reply = new ArrayList<>();
        }
        return reply;
    }
}
