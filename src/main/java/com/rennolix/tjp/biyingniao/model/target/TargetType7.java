package com.rennolix.tjp.biyingniao.model.target;

import java.io.Serializable;

/**
 * An album target: the album's id.
 */
public class TargetType7 implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
