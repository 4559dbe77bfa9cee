/*
 * Holds the search bar settings that CPSSearchView receives from Jackson's convertValue, with
 * fields named after the incoming keys. The colour, size and title getters replace missing or
 * empty values with defaults, so the view can apply them without checks. The setters store raw
 * values, and toString prints the raw fields rather than the defaulted ones.
 */
package com.rennolix.tjp.decoration.view.search.data;

import android.text.TextUtils;

public class RemoteData {

    /**
     * Nested colour and image settings. This is null when the key is absent, and CPSSearchView
     * checks for that before reading it.
     */
    private PreviewColor preview_color;
    /**
     * Returned with no default, so it can be null; the view passes it unchanged to the search tap
     * callback.
     */
    private String search_type;
    private String scan_color;
    private String cate_color;
    private String cate_font_color;
    /**
     * A primitive, so a missing key leaves it at 0, which getFont_size then raises.
     */
    private int font_size;
    private String font_color;
    private String search_color;
    private String search_title;

    public PreviewColor getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(PreviewColor preview_color) {
        this.preview_color = preview_color;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getScan_color() {
        return scan_color;
    }

    public void setScan_color(String scan_color) {
        this.scan_color = scan_color;
    }

    public String getCate_color() {
        // TextUtils.isEmpty treats null and "" alike, so both give white, while a blank string
        // such as " " is returned as given.
        return TextUtils.isEmpty(cate_color) ? "#FFFFFF":cate_color;
    }

    public void setCate_color(String cate_color) {
        this.cate_color = cate_color;
    }

    public String getCate_font_color() {
        return TextUtils.isEmpty(cate_font_color) ? "#FFFFFF":cate_font_color;
    }

    public void setCate_font_color(String cate_font_color) {
        this.cate_font_color = cate_font_color;
    }

    public int getFont_size() {
        // Sets a floor of 12 with no upper bound: 0 or 8 give 12, and 16 stays 16.
        return Math.max(font_size, 12);
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public String getFont_color() {
        // Unlike the other colours, the font colour defaults to grey instead of white.
        return TextUtils.isEmpty(font_color) ? "#B2B2B2":font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getSearch_color() {
        return TextUtils.isEmpty(search_color) ? "#FFFFFF":search_color;
    }

    public void setSearch_color(String search_color) {
        this.search_color = search_color;
    }

    public String getSearch_title() {
        // An empty or null title falls back to an empty string, so the search bar shows no hint text.
        return TextUtils.isEmpty(search_title) ? "":search_title;
    }

    public void setSearch_title(String search_title) {
        this.search_title = search_title;
    }

    @Override
    public String toString() {
        // Prints the stored values, so an unset colour shows as null here even though its getter
        // returns a default.
        return "RemoteData{" +
                "preview_color=" + preview_color +
                ", search_type='" + search_type + '\'' +
                ", scan_color='" + scan_color + '\'' +
                ", cate_color='" + cate_color + '\'' +
                ", cate_font_color='" + cate_font_color + '\'' +
                ", font_size=" + font_size +
                ", font_color='" + font_color + '\'' +
                ", search_color='" + search_color + '\'' +
                ", search_title='" + search_title + '\'' +
                '}';
    }
}
