package com.calsator.libs.net;

/**
 * Result of one HTTP request of the SDK, delivered on the main thread. type is the request kind
 * (1 ad detail, 2 reward video list, 0 other).
 */
public interface AdLoadCallback {
    void onSuccess(int type, String json);

    void onError(int type, int code, String msg);
}
