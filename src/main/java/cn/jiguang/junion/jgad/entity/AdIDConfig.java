package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One ad id of a slot: its id (mtid), render style and fallback groups.
 */
public class AdIDConfig implements Serializable {
    private String mtid;
    private String style;
    private ArrayList<AdBottomConfig> conf;

    public String getMtid() {
        return mtid;
    }

    public String getStyle() {
        return style;
    }

    public ArrayList<AdBottomConfig> getConf() {
        return conf;
    }
}
