package com.ab.ads.utils;

import android.os.Handler;

/**
 * 定时任务: runs a task on a handler every period, at once too when asked.
 */
public class RepeatingTask {
    private final Handler handler;

    public RepeatingTask(Handler handler) {
        this.handler = handler;
    }

    public void schedule(final Runnable task, final long periodMillis, boolean runNow) {
        Runnable repeat = new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, periodMillis);
            }
        };
        if (runNow) {
            handler.post(repeat);
        } else {
            handler.postDelayed(repeat, periodMillis);
        }
    }
}
