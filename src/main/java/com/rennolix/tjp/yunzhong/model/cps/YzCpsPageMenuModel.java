package com.rennolix.tjp.yunzhong.model.cps;

/**
 * One tab of the page setting's bottom_menu. type is the TabMenuModel index (1 to 19).
 */
public class YzCpsPageMenuModel {

    private String title;
    private int type;
    private String url;
    private String select_top_color;
    private String select_bottom_color;
    private String default_top_color;
    private String default_bottom_color;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getSelect_top_color() {
        return select_top_color;
    }

    public String getSelect_bottom_color() {
        return select_bottom_color;
    }

    public String getDefault_top_color() {
        return default_top_color;
    }

    public String getDefault_bottom_color() {
        return default_bottom_color;
    }
}
