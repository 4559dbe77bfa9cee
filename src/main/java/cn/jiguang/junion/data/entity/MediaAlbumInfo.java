package cn.jiguang.junion.data.entity;

import java.io.Serializable;

/**
 * The album a video belongs to and its place in it.
 */
public class MediaAlbumInfo implements Serializable {
    private String album_id;
    private int order_num;
    private String display;
    private String icon;
    private String order_desc;

    public String getAlbum_id() {
        return album_id;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getDisplay() {
        return display;
    }

    public String getIcon() {
        return icon;
    }

    public String getOrder_desc() {
        return order_desc;
    }
}
