/*
 * A Worker that posts jobs on a Handler bound to the main looper, honouring each job's delay. It
 * is never busy, always available, always kept alive and refuses to quit, so obtainWorker returns
 * it for every MAIN job and onIdle never stops it.
 */
package cn.jiguang.junion.scheduler;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.Logger;

public class MainWorker implements Worker {

    private volatile Handler handler;

    public MainWorker() {
        synchronized (this) {
            // Built eagerly; getHandler rebuilds it only if it is ever null.
            handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public boolean tryQuit() {
        String tag = "MainHandler";
        Logger.info(tag, "main looper can not be quit!");
        return false;
    }

    @Override
    public Dispatcher getDispatcher() {
        return Dispatcher.MAIN;
    }

    public Looper getLooper() {
        return Looper.getMainLooper();
    }

    @Override
    public Worker post(Job job) {
        if (getLooper() == null) {
            return this;
        }

        // Always returns itself, never null, so dispatchJob accepts the first attempt.
        getHandler().postDelayed(job, job.delay);
        return this;
    }

    @Override
    public void cancel(Runnable runnable) {
        if (getLooper() == null) {
            return;
        }
        // Removes every pending post of this runnable from the handler.
        getHandler().removeCallbacks(runnable);
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean keepAlive() {
        return true;
    }

    @Override
    public void recycle() {

    }
}
