package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;

/**
 * Display rules from the ad config: seconds an ad stays before it may be skipped.
 */
public class AdShowConfig implements Serializable {
    private int skip_time;

    public int getSkip_time() {
        return skip_time;
    }
}
