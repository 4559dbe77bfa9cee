package com.rennolix.tjp.yunzhong.model.advert;

/**
 * One reward of the log: the task's remark, the amount and its name, the time it was given.
 */
public class AdvertRewardLogModel {

    private int id;
    private String remark;
    private String reward_number;
    private String reward_name;
    private String created_at;

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getReward_number() {
        return reward_number;
    }

    public String getReward_name() {
        return reward_name;
    }

    public String getCreated_at() {
        return created_at;
    }
}
