package com.rennolix.tjp.rennolix.model;

import java.util.List;

/**
 * One page of the college's essay categories.
 */
public class EssayCategoryData {

    private List<EssayCategoryModel> data;

    public List<EssayCategoryModel> getData() {
        return data;
    }
}
