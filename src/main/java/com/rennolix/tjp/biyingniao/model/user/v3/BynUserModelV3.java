package com.rennolix.tjp.biyingniao.model.user.v3;

/**
 * The Biyingniao v3 user as the server's user info answers it.
 */
public class BynUserModelV3 {

    private int id;
    private String real_name;
    private String phone;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
