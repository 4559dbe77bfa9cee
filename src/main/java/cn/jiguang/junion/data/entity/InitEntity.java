package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

public class InitEntity extends BaseEntity {
    private DomainEntity data;

    public DomainEntity getData() {
        return data;
    }
}
