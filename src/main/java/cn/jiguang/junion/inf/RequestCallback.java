package cn.jiguang.junion.inf;

/**
 * Outcome of the remote control check.
 */
public interface RequestCallback {
    void onSuccess();

    void onError(int code, String msg);
}
