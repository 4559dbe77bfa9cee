package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Like state of videos: islike 1 means liked.
 */
public class UgcIsLike extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Item> video = new ArrayList<>();
    }

    public static class Item {
        public String id;
        public int islike;
    }
}
