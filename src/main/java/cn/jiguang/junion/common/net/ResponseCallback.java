package cn.jiguang.junion.common.net;

/**
 * Result of one request. NetRequest reads D from the implementing class's generic superclass, so
 * implementations must be direct (anonymous) subclasses with a concrete D. onFailure reaches the
 * caller on the main thread; onError carries the failed request's details (code, url, server
 * code, log id, message) for reporting and runs on the network thread.
 */
public abstract class ResponseCallback<D> {

    public abstract void onSuccess(D data);

    public void onFailure(int code, String serverCode, String msg) {
    }

    public void onError(int code, String url, String serverCode, String logId, String msg) {
    }
}
