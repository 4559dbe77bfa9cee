package cn.jiguang.junion.jgad.report;

/**
 * Called once all URLs of a report are sent, or the wait for them ran out.
 */
public interface CompleteCallback {
    void onComplete();
}
