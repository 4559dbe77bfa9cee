package com.rennolix.tjp.decoration.view.search.data;

/**
 * A module's background: isColor "1" the colour, else the image.
 */
public class PreviewColor {

    private String isColor;
    private String color;
    private String image;

    public String getIsColor() {
        return isColor;
    }

    public String getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }
}
