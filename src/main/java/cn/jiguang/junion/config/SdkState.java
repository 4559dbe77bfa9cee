package cn.jiguang.junion.config;

/**
 * Set once JUnionInterface.init has run; until then every content request is refused.
 */
public class SdkState {

    public static volatile boolean initialized = false;
}
