package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A weighted group of fallback sources.
 */
public class AdBottomConfig implements Serializable {
    private int weight;
    private List<AdBottom> bottom;

    public int getWeight() {
        return weight;
    }

    public List<AdBottom> getBottomEntities() {
        return bottom == null ? new ArrayList<AdBottom>() : bottom;
    }
}
