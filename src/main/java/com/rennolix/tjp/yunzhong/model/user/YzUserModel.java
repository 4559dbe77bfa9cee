package com.rennolix.tjp.yunzhong.model.user;

/**
 * The Yunzhong user as the server's user info answers it. ratio and agent_ratio are the user's
 * commission percentages (YzSpImp.getRatio, getAgentRatio).
 */
public class YzUserModel {

    private int id;
    private String name;
    private String phone;
    private String avatar;
    private float ratio;
    private float agent_ratio;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getRatio() {
        return ratio;
    }

    public float getAgent_ratio() {
        return agent_ratio;
    }
}
