package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

public class CpInfo extends BaseEntity {
    private Provider data;

    public Provider getData() {
        return data;
    }
}
