package com.rennolix.tjp.decoration.view.cube.data.cude;

import com.rennolix.tjp.decoration.model.LinkModel;

/**
 * A picture of the cube: its image and where a tap goes.
 */
public class CudeSelected {

    private LinkModel value;

    public LinkModel getValue() {
        return value;
    }
}
