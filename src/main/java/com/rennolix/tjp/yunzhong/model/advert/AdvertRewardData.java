package com.rennolix.tjp.yunzhong.model.advert;

import java.util.List;

/**
 * One page of the reward log.
 */
public class AdvertRewardData {

    private List<AdvertRewardLogModel> data;

    public List<AdvertRewardLogModel> getData() {
        return data;
    }
}
