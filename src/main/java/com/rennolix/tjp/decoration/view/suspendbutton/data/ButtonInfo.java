package com.rennolix.tjp.decoration.view.suspendbutton.data;

import com.rennolix.tjp.decoration.model.LinkModel;

/**
 * A suspend button: its image and where a tap goes (is_minApp "3" calls phone).
 */
public class ButtonInfo extends LinkModel {
}
