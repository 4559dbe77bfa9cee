package cn.jiguang.junion.scheduler;

import cn.jiguang.junion.common.executor.Dispatcher;

/**
 * Runs work on a dispatcher: at once (launch), once after a delay (schedule), or every delay ms
 * (launchDelayed, launchJob) until the returned handle is cancelled.
 */
public interface Scheduler {

    JobHandle launch(Dispatcher dispatcher, Runnable runnable);

    JobHandle launchDelayed(Dispatcher dispatcher, Runnable runnable, long delay);

    JobHandle launchJob(Dispatcher dispatcher, Job job, long delay);

    JobHandle schedule(Dispatcher dispatcher, Runnable runnable, long delay);
}
