package com.rennolix.tjp.rennolix.model;

/**
 * An essay: its title and the web page it reads on.
 */
public class EssayModel {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
