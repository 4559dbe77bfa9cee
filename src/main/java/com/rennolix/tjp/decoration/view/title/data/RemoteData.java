package com.rennolix.tjp.decoration.view.title.data;

import com.rennolix.tjp.decoration.view.search.data.PreviewColor;

import java.util.List;

/**
 * The title module: a title and a second title, each with its own size, colour, alignment
 * (left, center, right) and style ("1" bold, "2" italic), inside the paddings.
 */
public class RemoteData {

    private int padding_left;
    private int padding_top;
    private int padding_right;
    private int padding_bottom;
    private PreviewColor preview_color;
    private boolean show_title;
    private int text_size;
    private String text_color;
    private String text_align;
    private List<String> text_style;
    private String title;
    private boolean show_second_title;
    private int second_text_size;
    private String second_text_color;
    private String second_text_align;
    private List<String> second_text_style;
    private String second_title;

    public int getPadding_left() {
        return padding_left;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public int getPadding_right() {
        return padding_right;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public PreviewColor getPreview_color() {
        return preview_color;
    }

    public boolean isShow_title() {
        return show_title;
    }

    public int getText_size() {
        return text_size;
    }

    public String getText_color() {
        return text_color;
    }

    public String getText_align() {
        return text_align;
    }

    public List<String> getText_style() {
        return text_style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow_second_title() {
        return show_second_title;
    }

    public int getSecond_text_size() {
        return second_text_size;
    }

    public String getSecond_text_color() {
        return second_text_color;
    }

    public String getSecond_text_align() {
        return second_text_align;
    }

    public List<String> getSecond_text_style() {
        return second_text_style;
    }

    public String getSecond_title() {
        return second_title;
    }
}
