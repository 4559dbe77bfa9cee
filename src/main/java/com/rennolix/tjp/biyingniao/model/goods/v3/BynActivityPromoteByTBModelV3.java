package com.rennolix.tjp.biyingniao.model.goods.v3;

/**
 * The promotion links of a Taobao activity.
 */
public class BynActivityPromoteByTBModelV3 {

    private String click_url;
    private String short_click_url;

    public String getClick_url() {
        return click_url;
    }

    public String getShort_click_url() {
        return short_click_url;
    }
}
