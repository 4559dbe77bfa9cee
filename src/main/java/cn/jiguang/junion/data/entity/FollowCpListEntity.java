package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

import java.util.List;

/**
 * The creators a user follows.
 */
public class FollowCpListEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Provider> cp;
    }
}
