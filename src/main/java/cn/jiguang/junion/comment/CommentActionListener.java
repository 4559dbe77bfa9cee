package cn.jiguang.junion.comment;

import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;

/**
 * Actions on a comment row: like, reply, open all replies, delete.
 */
public interface CommentActionListener {
    void onLike(VideoCommentEntity comment, int position);

    void onReply(VideoCommentEntity comment, int position);

    void onViewAllReplies(VideoCommentEntity comment, int position);

    void onDelete(VideoCommentEntity comment, int position);
}
