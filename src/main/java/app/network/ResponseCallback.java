/*
 * Receives either a response or the failure of one request.
 */
package app.network;

public interface ResponseCallback {
    void onSuccess(HttpResponse response);

    void onError(Throwable throwable);
}
