package com.rennolix.tjp.decoration.view.simplegraph.data;

/**
 * The simple graph module: a picture with its title on preview_color; a tap opens the task centre.
 */
public class RemoteData {

    private String preview_color;
    private String image;
    private String title;

    public String getPreview_color() {
        return preview_color;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
