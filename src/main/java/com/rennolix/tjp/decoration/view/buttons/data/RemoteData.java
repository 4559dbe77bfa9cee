package com.rennolix.tjp.decoration.view.buttons.data;

import com.rennolix.tjp.decoration.view.search.data.PreviewColor;

import java.util.List;

/**
 * The icon buttons module: button_number to a row, button_line rows to a page when it scrolls
 * (is_scroll) by pages, else a grid of all.
 */
public class RemoteData {

    private int button_number;
    private int button_margin;
    private int border_radius;
    private int font_size;
    private int button_line;
    private int padding_top;
    private int padding_bottom;
    private String font_color;
    private String desc_color;
    private String slides_default_color;
    private String slides_active_color;
    private List<String> text_style;
    private PreviewColor preview_color;
    private boolean is_scroll;
    private List<CPSButtonInfo> list;

    public int getButton_number() {
        return button_number;
    }

    public int getButton_margin() {
        return button_margin;
    }

    public int getBorder_radius() {
        return border_radius;
    }

    public int getFont_size() {
        return font_size;
    }

    public int getButton_line() {
        return button_line;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getDesc_color() {
        return desc_color;
    }

    public String getSlides_default_color() {
        return slides_default_color;
    }

    public String getSlides_active_color() {
        return slides_active_color;
    }

    public List<String> getText_style() {
        return text_style;
    }

    public PreviewColor getPreview_color() {
        return preview_color;
    }

    public boolean isIs_scroll() {
        return is_scroll;
    }

    public List<CPSButtonInfo> getList() {
        return list;
    }
}
