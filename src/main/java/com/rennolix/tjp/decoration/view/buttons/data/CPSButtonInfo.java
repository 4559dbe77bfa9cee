package com.rennolix.tjp.decoration.view.buttons.data;

import com.rennolix.tjp.decoration.model.LinkModel;

/**
 * A button: its image, title and description, and where a tap goes.
 */
public class CPSButtonInfo extends LinkModel {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
