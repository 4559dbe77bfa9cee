package com.rennolix.tjp.yunzhong.model.advert;

import java.util.List;

/**
 * The task list of the advert task centre with its header text.
 */
public class AdvertInfoModel {

    private String information;
    private List<AdvertTaskModel> task;

    public String getInformation() {
        return information;
    }

    public List<AdvertTaskModel> getTask() {
        return task;
    }
}
