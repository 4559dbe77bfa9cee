package com.rennolix.tjp.decoration.view.topmenu.data;

import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.decoration.view.search.data.PreviewColor;

import java.util.List;

/**
 * The top menu module (the first one only): the search bar's colours and title, the tabs'
 * colours, the background, and the categories of the tabs.
 */
public class RemoteData {

    private String tab_color;
    private String tab_active_color;
    private int font_size;
    private String font_color;
    private String cate_color;
    private String cate_font_color;
    private String search_color;
    private String search_title;
    private PreviewColor preview_color;
    private List<BynCategoryModelV3> app_data;

    public String getTab_color() {
        return tab_color;
    }

    public String getTab_active_color() {
        return tab_active_color;
    }

    public int getFont_size() {
        return font_size;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getCate_color() {
        return cate_color;
    }

    public String getCate_font_color() {
        return cate_font_color;
    }

    public String getSearch_color() {
        return search_color;
    }

    public String getSearch_title() {
        return search_title;
    }

    public PreviewColor getPreview_color() {
        return preview_color;
    }

    public List<BynCategoryModelV3> getApp_data() {
        return app_data;
    }
}
