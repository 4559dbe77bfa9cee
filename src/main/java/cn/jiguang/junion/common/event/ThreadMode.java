package cn.jiguang.junion.common.event;

/**
 * Thread an EventBus2 handler runs on: the posting thread, the main thread or a background one.
 */
public enum ThreadMode {
    DEFAULT,
    MAIN,
    BACKGROUND
}
