/*
 * Outcome of an async request: a response or a failure.
 */
package app.net.api;

public interface ApiCallback {
    void onComplete(HttpResponse response);

    void onError(Throwable error);
}
