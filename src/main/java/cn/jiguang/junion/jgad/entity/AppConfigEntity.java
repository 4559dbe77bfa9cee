package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;

/**
 * An app named by the ad config (package and name).
 */
public class AppConfigEntity implements Serializable {
    private String pkg;
    private String name;

    public String getPkg() {
        return pkg;
    }

    public String getName() {
        return name;
    }
}
