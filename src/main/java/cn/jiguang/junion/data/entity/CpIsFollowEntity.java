package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Follow state of creators: islike 1 means followed.
 */
public class CpIsFollowEntity extends BaseEntity {
    private Data data;

    public boolean isOk() {
        return "200".equals(getCode()) && data != null;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Item> cp = new ArrayList<>();
    }

    public static class Item {
        public String id;
        public int islike;
    }
}
