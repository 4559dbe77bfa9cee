package com.rennolix.tjp.biyingniao.model.goods.v3;

/**
 * The promotion links of a JD activity.
 */
public class BynActivityPromoteByJDModelV3 {

    private String clickURL;
    private String shortURL;

    public String getClickURL() {
        return clickURL;
    }

    public String getShortURL() {
        return shortURL;
    }
}
