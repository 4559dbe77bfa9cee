package com.rennolix.tjp.decoration.view.notice.data;

import com.rennolix.tjp.decoration.model.LinkModel;
import com.rennolix.tjp.decoration.view.search.data.PreviewColor;

import java.util.List;

/**
 * The notice module: search_title scrolling (is_scroll) or still, with or without its icon; a
 * tap follows notice_link.
 */
public class RemoteData {

    private int search_height;
    private boolean is_scroll;
    private String search_title;
    private int font_size;
    private String font_color;
    private List<String> text_style;
    private boolean is_showIcon;
    private PreviewColor preview_color;
    private LinkModel notice_link;

    public int getSearch_height() {
        return search_height;
    }

    public boolean isIs_scroll() {
        return is_scroll;
    }

    public String getSearch_title() {
        return search_title;
    }

    public int getFont_size() {
        return font_size;
    }

    public String getFont_color() {
        return font_color;
    }

    public List<String> getText_style() {
        return text_style;
    }

    public boolean isIs_showIcon() {
        return is_showIcon;
    }

    public PreviewColor getPreview_color() {
        return preview_color;
    }

    public LinkModel getNotice_link() {
        return notice_link;
    }
}
