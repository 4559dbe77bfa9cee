package com.rennolix.tjp.biyingniao.model.category.v3;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category with its child categories (level 1 has children, level 2 none). The home
 * strips add a synthetic home category with id -2.
 */
public class BynCategoryModelV3 implements Serializable {

    private int id;
    private int level;
    private int parent_id;
    private String name;
    private String sname;
    private String icon;
    private List<BynCategoryModelV3> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getIcon() {
        return icon;
    }

    public List<BynCategoryModelV3> getChildren() {
        return children;
    }
}
