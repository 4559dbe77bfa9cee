package cn.jiguang.junion.data.entity.user;

import cn.jiguang.junion.common.net.BaseEntity;

/**
 * Whether a cached user token is still valid.
 */
public class TokenValidWrapper extends BaseEntity {
    private Data data;

    public boolean isValid() {
        return data != null && data.valid;
    }

    public static class Data {
        private boolean valid;
    }
}
