package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

import java.util.List;

/**
 * Play addresses of a video, best first.
 */
public class PlayUrlList extends BaseEntity {
    private List<String> data;

    public List<String> getUrls() {
        return data;
    }
}
