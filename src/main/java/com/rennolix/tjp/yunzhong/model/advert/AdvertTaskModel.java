package com.rennolix.tjp.yunzhong.model.advert;

/**
 * One advert task: type 1 is a reward video, any other opens the task centre.
 */
public class AdvertTaskModel {

    private String id;
    private int type;
    private String url;
    private String remark;
    private String img_url;
    private String reward_number;
    private String reward_name;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getReward_number() {
        return reward_number;
    }

    public String getReward_name() {
        return reward_name;
    }
}
