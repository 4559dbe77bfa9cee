package com.rennolix.tjp.biyingniao.model.user.v2;

/**
 * The Biyingniao v2 user.
 */
public class BynUserModel {

    private String name;
    private String phone;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
