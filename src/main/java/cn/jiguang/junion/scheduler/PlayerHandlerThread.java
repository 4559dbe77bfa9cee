package cn.jiguang.junion.scheduler;

import android.os.Handler;
import android.os.HandlerThread;

import cn.jiguang.junion.common.executor.Dispatcher;

/**
 * A worker on its own looper thread. It takes the job it is created for, and each time a job has run
 * it asks the scheduler for queued work (onIdle); once it has quit it reports onDead.
 */
public class PlayerHandlerThread extends HandlerThread implements Worker {

    private final boolean keepAlive;
    private final Dispatcher dispatcher;
    private volatile Handler handler;
    private volatile WorkerCallback callback;
    private volatile int running = 0;
    private volatile boolean quitting = false;

    public PlayerHandlerThread(String name, boolean keepAlive, Dispatcher dispatcher) {
        super(name);
        this.keepAlive = keepAlive;
        this.dispatcher = dispatcher;
        start();
        handler = new Handler(getLooper());
    }

    public void setCallback(WorkerCallback callback) {
        this.callback = callback;
    }

    private void askForWork() {
        WorkerCallback cb = callback;
        if (cb != null && running == 0 && !quitting) {
            cb.onIdle(this);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Refused (null) once the worker is quitting, whose looper would drop the job.
     */
    @Override
    public synchronized Worker post(Job job) {
        if (quitting) {
            return null;
        }
        running++;
        handler.postDelayed(job, job.delay);
        return this;
    }

    @Override
    public void cancel(Runnable runnable) {
        if (handler.hasCallbacks(runnable)) {
            handler.removeCallbacks(runnable);
            recycle();
        }
    }

    @Override
    public synchronized boolean tryQuit() {
        if (running > 0) {
            return false;
        }
        quitting = true;
        quitSafely();
        return true;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
    }

    @Override
    public void run() {
        super.run();
        WorkerCallback cb = callback;
        if (cb != null) {
            cb.onDead(this);
        }
    }

    @Override
    public boolean isBusy() {
        return running > 0;
    }

    @Override
    public boolean isAvailable() {
        return !quitting && isAlive();
    }

    @Override
    public boolean keepAlive() {
        return keepAlive;
    }

    @Override
    public void recycle() {
        synchronized (this) {
            if (running > 0) {
                running--;
            }
        }
        askForWork();
    }

    @Override
    public Dispatcher getDispatcher() {
        return dispatcher;
    }
}
