package com.rennolix.tjp.biyingniao.model.target;

/**
 * A target by path (coupon_index, mall_index, life_<code>, v3-life_<platform id>).
 */
public class TargetType13 {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
