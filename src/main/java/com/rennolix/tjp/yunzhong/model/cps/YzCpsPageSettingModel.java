/*
 * Holds page color settings for the CPS screens: a top color, the bottom bar's default and
 * selected colors, two integer on/off states and the list of bottom menu entries. It has no logic
 * of its own. YzTabMenuFragment reads the bottom colors, bottom_button_color_open_state and
 * bottom_menu to build its tabs.
 */
package com.rennolix.tjp.yunzhong.model.cps;

import java.util.List;

public class YzCpsPageSettingModel {

    private String top_color;
    private String bottom_default_color;
    private String bottom_select_color;
    /**
     * YzTabMenuFragment treats only 1 as on; because this is an int, an unset value is 0, which
     * counts as off.
     */
    private int bottom_button_color_open_state;
    private int top_color_open_state;
    /**
     * Entry order becomes tab order and tab index; the list stays null when it is never set.
     */
    private List<YzCpsPageMenuModel> bottom_menu;

    public String getTop_color() {
        return top_color;
    }

    public void setTop_color(String top_color) {
        this.top_color = top_color;
    }

    public String getBottom_default_color() {
        return bottom_default_color;
    }

    public void setBottom_default_color(String bottom_default_color) {
        this.bottom_default_color = bottom_default_color;
    }

    public String getBottom_select_color() {
        return bottom_select_color;
    }

    public void setBottom_select_color(String bottom_select_color) {
        this.bottom_select_color = bottom_select_color;
    }

    /**
     * Returns the held list itself, so edits made by a caller change this model's menu.
     */
    public List<YzCpsPageMenuModel> getBottom_menu() {
        return bottom_menu;
    }

    public void setBottom_menu(List<YzCpsPageMenuModel> bottom_menu) {
        this.bottom_menu = bottom_menu;
    }

    public int getBottom_button_color_open_state() {
        return bottom_button_color_open_state;
    }

    public void setBottom_button_color_open_state(int bottom_button_color_open_state) {
        this.bottom_button_color_open_state = bottom_button_color_open_state;
    }

    public int getTop_color_open_state() {
        return top_color_open_state;
    }

    public void setTop_color_open_state(int top_color_open_state) {
        this.top_color_open_state = top_color_open_state;
    }

    @Override
    public String toString() {
        return "YzCpsPageSettingModel{" +
                "top_color='" + top_color + '\'' +
                ", bottom_default_color='" + bottom_default_color + '\'' +
                ", bottom_select_color='" + bottom_select_color + '\'' +
                ", bottom_button_color_open_state=" + bottom_button_color_open_state +
                ", bottom_menu=" + bottom_menu +
                '}';
    }
}
