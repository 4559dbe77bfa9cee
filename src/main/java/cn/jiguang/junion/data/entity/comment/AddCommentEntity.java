package cn.jiguang.junion.data.entity.comment;

import cn.jiguang.junion.data.entity.BaseEntityOld;

/**
 * Answer to adding a comment or reply: the new comment.
 */
public class AddCommentEntity extends BaseEntityOld {
    private VideoCommentEntity data;

    public VideoCommentEntity getData() {
        return data;
    }
}
