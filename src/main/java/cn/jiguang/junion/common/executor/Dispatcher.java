package cn.jiguang.junion.common.executor;

/**
 * Where a scheduled job runs: the main thread, the IO pool or the background threads.
 */
public enum Dispatcher {
    MAIN,
    IO,
    BACKGROUND
}
