package com.rennolix.tjp.decoration.view.sales.data;

import java.util.List;

/**
 * The flash sales module: its sessions and colours (font_bg_color and font_color for the session
 * on sale, font_default_color for the others).
 */
public class RemoteData {

    private String title_color;
    private String preview_color;
    private String font_bg_color;
    private String font_color;
    private String font_default_color;
    private List<AppData> app_data;

    public String getTitle_color() {
        return title_color;
    }

    public String getPreview_color() {
        return preview_color;
    }

    public String getFont_bg_color() {
        return font_bg_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getFont_default_color() {
        return font_default_color;
    }

    public List<AppData> getApp_data() {
        return app_data;
    }
}
