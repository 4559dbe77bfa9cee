package cn.jiguang.junion.scheduler;

/**
 * A scheduled piece of work that can still be called off.
 */
public interface ScheduledTask {
    void cancel();
}
