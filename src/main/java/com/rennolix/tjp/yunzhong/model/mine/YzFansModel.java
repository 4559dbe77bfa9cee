package com.rennolix.tjp.yunzhong.model.mine;

/**
 * A user the logged-in user invited.
 */
public class YzFansModel {

    private String name;
    private String avatar;
    private String phone;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }
}
