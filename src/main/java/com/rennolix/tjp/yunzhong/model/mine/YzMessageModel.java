package com.rennolix.tjp.yunzhong.model.mine;

/**
 * A message to the user.
 */
public class YzMessageModel {

    private String title;
    private String content;
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
