package com.talrirex.prineto.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread: onTick with the seconds left after each second,
 * finish when none are left. pause keeps the count, stop ends it.
 */
public class CountDownTool {

    public interface OnTimeListener {
        void onTick(long tick);

        void finish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private boolean running;
    private OnTimeListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
                if (listener != null) {
                    listener.onTick(remaining);
                }
            } else {
                running = false;
                if (listener != null) {
                    listener.finish();
                }
            }
        }
    };

    public CountDownTool(int second) {
        remaining = second;
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (running) {
            start();
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
