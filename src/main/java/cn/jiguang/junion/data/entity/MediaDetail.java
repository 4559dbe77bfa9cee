package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

public class MediaDetail extends BaseEntity {
    private MediaInfo data;

    public MediaInfo getData() {
        return data;
    }
}
