package com.rennolix.tjp.biyingniao.model.platforms;

/**
 * The page of a life platform for the user.
 */
public class BynPlatformsInfoModel {

    private String click_url;

    public String getClick_url() {
        return click_url;
    }
}
