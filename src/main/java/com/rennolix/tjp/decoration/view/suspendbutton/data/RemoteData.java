package com.rennolix.tjp.decoration.view.suspendbutton.data;

import java.util.List;

/**
 * The suspend buttons module: a main button button_size dp wide at the left or right
 * (position_location), over_bottom dp up, folding its buttons out in a line or a fan.
 */
public class RemoteData {

    private int button_size;
    private String position_location;
    private int over_bottom;
    private Buttons list;

    public int getButton_size() {
        return button_size;
    }

    public String getPosition_location() {
        return position_location;
    }

    public int getOver_bottom() {
        return over_bottom;
    }

    public Buttons getList() {
        return list;
    }

    /**
     * The buttons (at most four show): choose_style "1" all in a line without the main button,
     * else folded under it, show_style "1" unfolding in a line, else as a fan; fold_button and
     * unfold_button the main button's images.
     */
    public static class Buttons {

        private int button_padding;
        private String fold_button;
        private String unfold_button;
        private String choose_style;
        private String show_style;
        private List<ButtonInfo> list;

        public int getButton_padding() {
            return button_padding;
        }

        public String getFold_button() {
            return fold_button;
        }

        public String getUnfold_button() {
            return unfold_button;
        }

        public String getChoose_style() {
            return choose_style;
        }

        public String getShow_style() {
            return show_style;
        }

        public List<ButtonInfo> getList() {
            return list;
        }
    }
}
