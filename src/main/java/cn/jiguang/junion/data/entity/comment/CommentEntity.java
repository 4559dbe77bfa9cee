package cn.jiguang.junion.data.entity.comment;

import java.io.Serializable;

/**
 * What every comment row shows: who wrote it and what.
 */
public class CommentEntity implements Serializable {
    private String nickname;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
