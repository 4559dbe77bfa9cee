package com.rennolix.tjp.decoration.view.slideshow.data;

import java.util.List;

/**
 * The slideshow module: its slides inside the paddings on bg_color, corners picture_border dp
 * round, with the dots' colours.
 */
public class RemoteData {

    private int padding_left;
    private int padding_top;
    private int padding_right;
    private int padding_bottom;
    private String bg_color;
    private int picture_border;
    private String slides_default_color;
    private String slides_active_color;
    private List<SlideshowData> list;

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

    public String getBg_color() {
        return bg_color;
    }

    public int getPicture_border() {
        return picture_border;
    }

    public String getSlides_default_color() {
        return slides_default_color;
    }

    public String getSlides_active_color() {
        return slides_active_color;
    }

    public List<SlideshowData> getList() {
        return list;
    }
}
