package cn.jiguang.junion.data.entity;

import java.io.Serializable;

/**
 * A feed channel; template "web" marks a web channel, id "-99" the follow tab.
 */
public class Channel implements Serializable {
    private String id;
    private String name;
    private String template;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplate() {
        return template;
    }
}
