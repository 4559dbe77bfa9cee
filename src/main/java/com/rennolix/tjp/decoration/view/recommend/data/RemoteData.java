package com.rennolix.tjp.decoration.view.recommend.data;

/**
 * The recommend module: title_text with its icons, and its goods, sort_style "1" a list, else a
 * grid of two.
 */
public class RemoteData {

    private String preview_color;
    private String icon_color;
    private String title_color;
    private String title_text;
    private String sort_style;
    private AppData app_data;

    public String getPreview_color() {
        return preview_color;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public String getTitle_color() {
        return title_color;
    }

    public String getTitle_text() {
        return title_text;
    }

    public String getSort_style() {
        return sort_style;
    }

    public AppData getApp_data() {
        return app_data;
    }
}
