package cn.jiguang.junion.jgad.report;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts sent URLs: onReported is called after each, and count() gives the number sent so far.
 */
public abstract class CountingCallback {

    private final AtomicInteger sent = new AtomicInteger();

    public abstract void onReported();

    /**
     * Counts one more sent URL and returns the total.
     */
    public int count() {
        return sent.incrementAndGet();
    }
}
