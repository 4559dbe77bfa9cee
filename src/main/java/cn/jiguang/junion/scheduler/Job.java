/*
 * A pooled Runnable that carries a target runnable, its dispatcher, delay, repeat flag and current
 * worker. obtain reuses a pooled Job after resetting it. run executes the target once and then
 * either reschedules through CoroutineScheduler.scheduler.launchJob, when repeat is set, or
 * releases its worker and returns to the pool. submit marks the job scheduled, removes it from its
 * worker and pools it, and after that any pending run does nothing.
 */
package cn.jiguang.junion.scheduler;

import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.Logger;

import java.util.concurrent.LinkedBlockingDeque;

public class Job implements Runnable {

    private final String tag = "COMMON_JOB";

    private volatile Runnable runnable;

    private volatile boolean running = false;

    private volatile boolean scheduled = false;

    private volatile Worker worker;

    /**
     * Package-visible so MainWorker.post can read it directly as the postDelayed delay.
     */
    volatile long delay = 0;

    private volatile boolean repeat = false;

    private volatile Dispatcher dispatcher = Dispatcher.MAIN;

    /**
     * This is shared by all jobs. Every return removes the job before offering it, so it appears
     * in the pool at most once.
     */
    private static volatile LinkedBlockingDeque<Job> pool = new LinkedBlockingDeque<>();

    private Job(Runnable runnable) {
        worker = CoroutineScheduler.mainWorker;
        this.runnable = runnable;
    }

    public synchronized Job setWorker(Worker worker) {
        this.worker = worker;
        return this;
    }

    public synchronized Job setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        return this;
    }

    public synchronized Job setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public synchronized Job setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    /**
     * This nulls the dispatcher, so a reused job must get setDispatcher before dispatch; every
     * scheduler entry point does this.
     */
    private synchronized void reset() {
        repeat = false;
        delay = 0;
        running = false;
        dispatcher = null;
        runnable = null;
        scheduled = false;
        worker = null;
    }

    private synchronized void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public synchronized void submit() {
        // A job is submitted once; scheduled stays true until obtain resets it.
        if (dispatcher == null || worker == null || scheduled)
            return;
        scheduled = true;
        running = false;
        if (worker != null) {
            worker.cancel(this);
        }
        pool.remove(this);
        pool.offerLast(this);
        runnable = null;
    }

    public int getRunnableHash() {
        synchronized (this) {
            return runnable == null ? 0 : runnable.hashCode();
        }
    }

    @Override
    public final void run() {
        // This refuses a second start while the target is still running.
        if (running) {
            Logger.info(tag, "job can not be execute again!");
            return;
        }

        Runnable executor = runnable;
        // A submitted job quietly drops any post that is still pending.
        if (isScheduled()) {
            return;
        }
        if (executor == null) {
            return;
        }
        running = true;
        executor.run();

        if (repeat && dispatcher != null) {
            synchronized (this) {
                running = false;
                // If the job was submitted, or reused with another runnable during execution, it
                // is not rescheduled.
                if (scheduled || runnable != executor) {
                    return;
                }
            }
            //进行一次新的线程调度
            CoroutineScheduler.scheduler.launchJob(dispatcher, this, delay);
        } else {
            running = false;
            //回收Job
            synchronized (this) {
                // Tells the worker that ran this one-shot job that the job is done before the job
                // is pooled.
                if (worker != null) {
                    worker.recycle();
                }
                worker = null;
                /* 将不需要的内容清空 */
                runnable = null;
                pool.remove(this);
                pool.offerLast(this);
            }
        }
    }

    synchronized Dispatcher getDispatcher() {
        return dispatcher;
    }

    public synchronized boolean isScheduled() {
        return scheduled;
    }

    public static Job obtain(Runnable runnable) {
        // Reuses the oldest pooled job if there is one; otherwise it builds a new one.
        Job job = pool.pollFirst();
        if (job == null) {
            job = new Job(runnable);
        } else {
            //重置复用的Job状态
            job.reset();
            job.setRunnable(runnable);
        }
        return job;
    }
}
