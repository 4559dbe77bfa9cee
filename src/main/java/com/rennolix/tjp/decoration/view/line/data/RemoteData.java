package com.rennolix.tjp.decoration.view.line.data;

import com.rennolix.tjp.decoration.view.search.data.PreviewColor;

/**
 * The line module: a line border_weight dp thick in border_color, border_padding dp in from
 * both sides, with search_height dp of background around it.
 */
public class RemoteData {

    private PreviewColor preview_color;
    private String border_color;
    private int border_padding;
    private int search_height;
    private int border_weight;

    public PreviewColor getPreview_color() {
        return preview_color;
    }

    public String getBorder_color() {
        return border_color;
    }

    public int getBorder_padding() {
        return border_padding;
    }

    public int getSearch_height() {
        return search_height;
    }

    public int getBorder_weight() {
        return border_weight;
    }
}
