package com.rennolix.tjp.biyingniao.model.target;

import java.io.Serializable;

/**
 * A web page target: its title and url.
 */
public class TargetType1 implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
