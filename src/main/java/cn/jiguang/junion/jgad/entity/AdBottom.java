package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;

/**
 * One third-party fallback source: its platform code (alli), app id and placement id.
 */
public class AdBottom implements Serializable {
    private int alli;
    private String appid;
    private String psid;

    public int getAlli() {
        return alli;
    }

    public String getAppid() {
        return appid;
    }

    public String getPsid() {
        return psid;
    }
}
