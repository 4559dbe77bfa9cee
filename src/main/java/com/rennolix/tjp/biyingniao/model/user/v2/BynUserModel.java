package com.rennolix.tjp.biyingniao.model.user.v2;

import com.google.gson.annotations.SerializedName;

/**
 * The Biyingniao v2 user; Mine also reads the v3 user info into it (the name there is real_name),
 * with the invite code and the earnings figures in yuan.
 */
public class BynUserModel {

    @SerializedName(value = "name", alternate = "real_name")
    private String name;
    private String phone;
    private String avatar;
    private String recommend_code;
    private String balance_amount;
    private String today_pre_amount;
    private String last_month_settle_amount;
    private String this_month_pre_amount;
    private String last_month_pre_amount;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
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
}
