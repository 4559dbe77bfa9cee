package com.rennolix.tjp.decoration.view.cube.data;

import com.rennolix.tjp.decoration.view.cube.data.cude.CudeSelected;

import java.util.List;

/**
 * The cube module: four pictures margin dp apart on the colour preview_color.
 */
public class RemoteData {

    private String preview_color;
    private int margin;
    private Picture picture;

    public String getPreview_color() {
        return preview_color;
    }

    public int getMargin() {
        return margin;
    }

    public Picture getPicture() {
        return picture;
    }

    /**
     * The four pictures, in order.
     */
    public static class Picture {

        private List<CudeSelected> cudeSelected;

        public List<CudeSelected> getCudeSelected() {
            return cudeSelected;
        }
    }
}
