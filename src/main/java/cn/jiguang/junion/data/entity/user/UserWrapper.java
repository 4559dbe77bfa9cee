package cn.jiguang.junion.data.entity.user;

import cn.jiguang.junion.common.net.BaseEntity;

public class UserWrapper extends BaseEntity {
    private UserEntity data;

    public UserEntity getData() {
        return data;
    }
}
