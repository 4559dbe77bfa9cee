package com.ab.ads.abadinterface.entity;

/**
 * 激励视频参数 and the reward it grants: orientation 1 portrait, 2 landscape.
 */
public class ABRewardInfo extends ABFullScreenInfo {
    private int rewardAmount;
    private String rewardName;
    private String rewardUserId;
    private String transId;

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
