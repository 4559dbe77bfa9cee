package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Placement of one slot: its ids, where the first ad goes, the gap between ads, whether the ids
 * are used in a loop, per-position gap overrides (mark_pos) and the id used once the list is used
 * up (repeated).
 */
public class AdPageConfig implements Serializable {
    private String position;
    private String channel_id;
    private List<AdIDConfig> ids;
    private String mark_pos;
    private int first_pos;
    private int interval_num;
    private String is_loop;
    private AdIDConfig repeated;

    public String getPosition() {
        return position;
    }

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public List<AdIDConfig> getIdConfigs() {
        return ids;
    }

    public String getMark_pos() {
        return mark_pos;
    }

    public int getFirst_pos() {
        return first_pos;
    }

    public int getInterval_num() {
        return interval_num;
    }

    public String getIs_loop() {
        return is_loop;
    }

    public AdIDConfig getRepeatedConfig() {
        return repeated;
    }
}
