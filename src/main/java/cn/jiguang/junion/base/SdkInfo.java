package cn.jiguang.junion.base;

import cn.jiguang.junion.common.JUnionCore;

/**
 * The app key and device uid the SDK runs under, as JCore holds them.
 */
public class SdkInfo {

    public static String getAppKey() {
        return JUnionCore.getAppKey();
    }

    public static long getUid() {
        return JUnionCore.getUid();
    }
}
