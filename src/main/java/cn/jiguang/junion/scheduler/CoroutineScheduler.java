/*
 * Spreads Jobs over threads by dispatcher and does not run the jobs itself. MAIN jobs go to one
 * shared main-thread worker. IO jobs go to up to four listed core threads, plus extra unlisted
 * threads while the count stays under seven. BACKGROUND jobs go to at most two threads. Each
 * launch method configures a Job and passes it to dispatchJob, which posts it to a worker from
 * obtainWorker or queues it when none is free. Workers call back through WorkerCallback: onIdle
 * gives them the oldest queued job or lets non-keepAlive IO threads quit, and onDead drops them
 * from the lists. All lists, queues and the count are static, so every instance shares them.
 */
package cn.jiguang.junion.scheduler;

import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 外层公共线程管理器，管理线程数，不对线程承担的任务进行处理
 */
public class CoroutineScheduler implements Worker.WorkerCallback, Scheduler {

    private final String tag = "COMMON_COROUTINE";

    /**
     * This worker is also the default worker of every new Job.
     */
    static final MainWorker mainWorker;

    private final int maxWorkers = 4;

    private final int maxBackgroundWorkers = 2;

    private static final ArrayList<Worker> workers = new ArrayList<>();

    private static final ArrayList<Worker> backgroundWorkers = new ArrayList<>();

    /**
     * Counts IO threads, including the unlisted ones. It is raised in obtainWorker and lowered in
     * onDead, both while holding the workers lock.
     */
    private static volatile int workerCount = 0;

    static {
        mainWorker = new MainWorker();
    }

    private static final LinkedList<Job> pendingJobs = new LinkedList<>();

    private static final LinkedList<Job> pendingBackgroundJobs = new LinkedList<>();

    public CoroutineScheduler() {
    }

    /**
     * Job.run uses this instance to reschedule repeating jobs.
     */
    public static volatile Scheduler scheduler = new CoroutineScheduler();

    private PlayerHandlerThread createWorker(Dispatcher dispatcher) {
        PlayerHandlerThread worker;
        if (dispatcher == Dispatcher.BACKGROUND) {
            worker = new PlayerHandlerThread(
                    "CoroutineScope_" + dispatcher.name()
                    , true, dispatcher);
        } else {
            // The name carries the count at creation time, and the second argument is true only
            // while the count is below four. For example, at count 3 the thread is
            // "CoroutineScope_IO_3" with true. The first extra thread is created after the count
            // is raised from 4 to 5, so it is "CoroutineScope_IO_5" with false.
            worker = new PlayerHandlerThread(
                    "CoroutineScope_" + dispatcher.name() + "_" + workerCount
                    , workerCount >= maxWorkers ? false : true, dispatcher);
        }
        worker.setCallback(this);
        return worker;
    }

    /**
     * 首先将任务分配到其他已有的子线程
     */
    @Override
    public JobHandle launch(Dispatcher dispatcher, Runnable runnable) {
        // A pooled or new Job starts with delay 0 and repeat false, so this runs once, as soon as
        // possible.
        Job job = Job.obtain(runnable).setDispatcher(dispatcher);
        dispatchJob(job);
        return new JobHandle(job);
    }

    /**
     * 重复执行的延时任务，使用复用池中的job
     */
    @Override
    public JobHandle launchDelayed(Dispatcher dispatcher, Runnable runnable, long delay) {
        // Job.run calls launchJob again after every run, so the runnable repeats every delay
        // milliseconds until the job is submitted.
        Job job = Job.obtain(runnable)
                .setDispatcher(dispatcher)
                .setRepeat(true)
                .setDelay(delay);
        dispatchJob(job);
        return new JobHandle(job);
    }

    /**
     * 延时任务，完整持有job对象以便外层可管理该job
     */
    @Override
    public JobHandle launchJob(Dispatcher dispatcher, Job job, long delay) {
        // Job.run also calls this to reschedule itself, so the same Job object goes back through
        // dispatchJob.
        job.setDispatcher(dispatcher)
                .setRepeat(true)
                .setDelay(delay);
        dispatchJob(job);
        return new JobHandle(job);
    }

    @Override
    public JobHandle schedule(Dispatcher dispatcher, Runnable runnable, long delay) {
        Job job = Job.obtain(runnable)
                .setDispatcher(dispatcher)
                .setRepeat(false)
                .setDelay(delay);
        dispatchJob(job);
        return new JobHandle(job);
    }

    private void dispatchJob(Job job) {
        // For MAIN this is always mainWorker, whose post never returns null, so MAIN jobs are
        // never queued.
        Worker worker = obtainWorker(job.getDispatcher());
        // A worker that began to quit after it was picked refuses the job: another is picked.
        while (worker != null && worker.post(job.setWorker(worker)) == null) {
            worker = obtainWorker(job.getDispatcher());
        }
        if (worker == null) {
            Logger.info(tag, job.getDispatcher().name() + " 线程繁忙，排队中...");
            enqueue(job);
            // Workers that went idle before the enqueue did not see the job: one is looked up again
            // and takes the oldest queued job, as an idle worker does.
            worker = obtainWorker(job.getDispatcher());
            if (worker != null) {
                onIdle(worker);
            }
        }
    }

    private void enqueue(Job job) {
        // Only IO and BACKGROUND jobs can get here, and each has its own FIFO queue and lock.
        if (job.getDispatcher() == Dispatcher.BACKGROUND) {
            synchronized (pendingBackgroundJobs) {
                pendingBackgroundJobs.addLast(job);
            }
        } else {
            synchronized (pendingJobs) {
                pendingJobs.addLast(job);
            }
        }
    }

    public Worker obtainWorker(Dispatcher dispatcher) {
        if (dispatcher == Dispatcher.MAIN) {
            return mainWorker;
        }
        Worker worker = null;

        if (dispatcher == Dispatcher.IO) {
            synchronized (workers) {
                for (int i = 0; i < workers.size(); i++) {
                    // Each candidate is also locked while its busy and available state is read.
                    synchronized (workers.get(i)) {
                        if (!workers.get(i).isBusy() && workers.get(i).isAvailable()) {
                            worker = workers.get(i);
                            Logger.debug(tag, "线程获取-核心复用：" + workerCount + "  " + ((Thread) worker).getName());
                            break;
                        }
                    }
                }

                // A thread created here takes the job at once: queued instead, the job could wait for
                // good if the new thread had already found the queue empty.
                if (worker == null) {
                    if (workerCount < maxWorkers) {
                        PlayerHandlerThread thread = createWorker(dispatcher);
                        Logger.info(tag, "线程获取-核心创建：" + workerCount + "  " + thread.getName());
                        workers.add(thread);
                        workerCount++;
                        worker = thread;
                    } else if (workerCount < 7) {
                        workerCount++;
                        PlayerHandlerThread thread = createWorker(dispatcher);
                        Logger.info(tag, "线程创建-非核心线程：" + workerCount + "  " + thread.getName());
                        worker = thread;
                    }
                }
                return worker;
            }
        } else {
            synchronized (backgroundWorkers) {
                // With no background thread the first one is always created; otherwise a new one
                // is created only while fewer than two exist.
                if (!backgroundWorkers.isEmpty()) {
                    for (int i = 0; i < backgroundWorkers.size(); i++) {
                        if (!backgroundWorkers.get(i).isBusy() && backgroundWorkers.get(i).isAvailable()) {
                            worker = backgroundWorkers.get(i);
                            Logger.debug(tag, "线程获取-background->复用...");
                            break;
                        }
                    }

                    if (worker == null) {
                        if (backgroundWorkers.size() < maxBackgroundWorkers) {
                            PlayerHandlerThread thread = createWorker(dispatcher);
                            Logger.info(tag, "线程获取-background-->创建...");
                            backgroundWorkers.add(thread);
                            worker = thread;
                        }
                    }
                    return worker;
                } else {
                    PlayerHandlerThread thread = createWorker(dispatcher);
                    Logger.info(tag, "线程获取-background->创建...");
                    backgroundWorkers.add(thread);
                    return thread;
                }
            }
        }
    }

    /**
     * Returns true when a queued job was handed to the worker. Only an IO worker without keepAlive
     * is asked to quit, and it is asked while the queue lock is held, so enqueue cannot add a job
     * between the empty check and the quit request.
     */
    @Override
    public boolean onIdle(Worker worker) {
        if (worker.getDispatcher() == Dispatcher.BACKGROUND) {
            synchronized (pendingBackgroundJobs) {
                if (!pendingBackgroundJobs.isEmpty()) {
                    // The worker's post result is ignored here; the job has already left the
                    // queue.
                    worker.post(pendingBackgroundJobs.removeFirst().setWorker(worker));
                    return true;
                }
            }
            return false;
        } else {
            synchronized (pendingJobs) {
                if (!pendingJobs.isEmpty()) {
                    worker.post(pendingJobs.removeFirst().setWorker(worker));
                    return true;
                }
                if (!worker.keepAlive()) {
                    worker.tryQuit();
                }
                return false;
            }
        }
    }

    @Override
    public void onDead(Worker worker) {
        // BACKGROUND threads are not counted in workerCount, so only the list entry is removed.
        if (worker.getDispatcher() == Dispatcher.BACKGROUND) {
            synchronized (backgroundWorkers) {
                backgroundWorkers.remove(worker);
                Logger.info(tag, "线程死亡：   " + workerCount);
            }
        } else {
            synchronized (workers) {
                workers.remove(worker);
                // The count also drops for unlisted extra threads, where the remove call finds
                // nothing.
                workerCount--;
                Logger.info(tag, "线程死亡：   " + workerCount);
            }
        }
    }
}
