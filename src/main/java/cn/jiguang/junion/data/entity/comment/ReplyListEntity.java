package cn.jiguang.junion.data.entity.comment;

import cn.jiguang.junion.data.entity.BaseEntityOld;

import java.util.List;

/**
 * A page of a comment's replies.
 */
public class ReplyListEntity extends BaseEntityOld {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<VideoCommentEntity> reply;

        public List<VideoCommentEntity> getReply() {
            return reply;
        }
    }
}
