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
    private int fans;
    private String recommend_code;
    private String balance_amount;
    private String today_pre_amount;
    private String last_month_settle_amount;
    private String this_month_pre_amount;
    private String last_month_pre_amount;
    private int is_advertise;
    private String advertise_img_url;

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

    public int getFans() {
        return fans;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public String getBalance_amount() {
        return balance_amount;
    }

    public String getToday_pre_amount() {
        return today_pre_amount;
    }

    public String getLast_month_settle_amount() {
        return last_month_settle_amount;
    }

    public String getThis_month_pre_amount() {
        return this_month_pre_amount;
    }

    public String getLast_month_pre_amount() {
        return last_month_pre_amount;
    }

    public int getIs_advertise() {
        return is_advertise;
    }

    public String getAdvertise_img_url() {
        return advertise_img_url;
    }
}
