package com.rennolix.tjp.biyingniao.model.target;

import java.io.Serializable;

/**
 * A Taobao material target: the material's id.
 */
public class TargetType10 implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
