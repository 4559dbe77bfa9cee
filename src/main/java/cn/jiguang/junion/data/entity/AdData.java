package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.jgad.engine.IJGAdEngine;

import java.util.HashMap;

/**
 * A list item that can carry ads: one engine per ad slot name, set by AdManager in replace mode.
 */
public class AdData {

    private transient HashMap<String, IJGAdEngine> engines;

    public void setAdEngine(String adName, IJGAdEngine engine) {
        if (engines == null) {
            engines = new HashMap<>();
        }
        engines.put(adName, engine);
    }

    public AdEntity getEngine(String adName) {
        return engines == null ? null : engines.get(adName);
    }
}
