package com.calsator.libs.executor;

/**
 * Runs a TaskCallback and hands its result or failure to the listener, on the pool thread.
 */
public class CallbackTask implements Runnable {
    private final TaskCallback callback;
    private final TaskListener listener;

    public CallbackTask(TaskCallback callback, TaskListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Object result = callback.call();
            if (listener != null) {
                listener.onSuccess(result);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
