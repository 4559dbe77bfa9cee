package com.rennolix.tjp.rennolix.model;

import java.util.List;

/**
 * An essay category with its first essays.
 */
public class EssayCategoryModel {

    private int id;
    private String title;
    private List<EssayModel> essays;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<EssayModel> getEssays() {
        return essays;
    }
}
