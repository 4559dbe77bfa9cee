/*
 * Runs an HttpRequest on an AsyncTask background thread and reports the outcome on the main thread
 * through ApiCallback.
 */
package app.net.api;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class RequestTask extends AsyncTask {
    private HttpURLConnection connection;
    private HttpRequest request;
    private ApiCallback callback;
    private Exception error;

    @Override
    protected final Object doInBackground(Object[] params0) {
        return performRequest();
    }

    /**
     * An IOException is kept in error and null is returned; a null request also gives null, with
     * no error.
     */
    private HttpResponse performRequest() {

        try {
            return this.request != null ? this.request.sendRequest() : null;
        } catch (IOException e) {
            if (this.connection != null) {
                this.connection.disconnect();
            }

            this.error = e;
        }
        return null;
    }

    /**
     * Called on the main thread after doInBackground. A null result becomes onError with the
     * stored exception, or a generic one if none was stored. With no callback, nothing is
     * reported.
     */
    @Override
    protected final void onPostExecute(Object s) {
        HttpResponse result = (HttpResponse) s;
        super.onPostExecute(result);
        if (result == null) {
            if (this.callback != null) {
                if (this.error != null) {
                    this.callback.onError(this.error);
                } else {
                    this.callback.onError(new Exception("UnKnown Exception"));
                }
            }

        } else {
            if (this.callback != null) {
                this.callback.onComplete(result);
            }

        }
    }

    public RequestTask(HttpRequest request, HttpURLConnection connection, ApiCallback callback) {
        this.connection = connection;
        this.request = request;
        this.callback = callback;
    }
}
