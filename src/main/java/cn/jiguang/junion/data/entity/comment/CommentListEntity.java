package cn.jiguang.junion.data.entity.comment;

import cn.jiguang.junion.data.entity.BaseEntityOld;

import java.util.List;

/**
 * A page of a video's comments, and the video's comment count.
 */
public class CommentListEntity extends BaseEntityOld {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<VideoCommentEntity> comments;
        private int comment_num;

        public List<VideoCommentEntity> getComments() {
            return comments;
        }

        public int getComment_num() {
            return comment_num;
        }
    }
}
