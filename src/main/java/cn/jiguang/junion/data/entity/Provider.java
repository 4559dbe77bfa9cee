package cn.jiguang.junion.data.entity;

import java.io.Serializable;

/**
 * A video creator (CP): name, avatar, description, fans and videos, and whether the user follows
 * them.
 */
public class Provider implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String aword;
    private int type;
    private long fans;
    private long videos;
    private boolean followd;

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

    public String getAvatar() {
        return avatar;
    }

    public String getAword() {
        return aword;
    }

    public int getType() {
        return type;
    }

    public long getFans() {
        return fans;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public long getVideos() {
        return videos;
    }

    public boolean isFollowd() {
        return followd;
    }

    public void setFollowd(boolean followd) {
        this.followd = followd;
    }
}
