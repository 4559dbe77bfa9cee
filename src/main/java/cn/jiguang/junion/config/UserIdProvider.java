package cn.jiguang.junion.config;

import cn.jiguang.junion.common.JUnionCore;

/**
 * The device uid sent with signed requests.
 */
public class UserIdProvider {

    public static long getUid() {
        return JUnionCore.getUid();
    }
}
