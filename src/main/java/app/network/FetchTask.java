/*
 * Runs one HttpRequest on an AsyncTask. doInBackground opens and sends the connection and turns
 * the reply into an HttpResponse. onPostExecute then runs on the main thread and passes the
 * response to the callback or reports an error. HttpRequest.send supplies that callback, wrapped
 * so results are dropped after cancel.
 */
package app.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FetchTask extends AsyncTask {
    private HttpRequest request;
    private HttpURLConnection connection;
    private ResponseCallback callback;
    private Exception error;

    public FetchTask(HttpRequest request,HttpURLConnection connection, ResponseCallback callback) {
        this.connection = connection;
        this.request = request;
        this.callback = callback;
    }

    /**
     * Returns null when there is no request or an IOException occurs; in the latter case the
     * exception is kept in error for onPostExecute.
     */
    private HttpResponse doRequest() {
        if (request == null) {
            return null;
        }
        try {
            // POST connects, then writes the params as key=value pairs and then the body after
            // them; GET instead puts the params in the query string.
            if (request.method == HttpMethod.POST) {
                request.connection = (HttpURLConnection) new URL(request.url).openConnection();
                request.connection.setRequestMethod(String.valueOf(request.method));
                request.connection.setConnectTimeout(5000);
                request.connection.setReadTimeout(5000);
                request.connection.setDoInput(true);
                request.connection.setDoOutput(true);
                request.connection.setUseCaches(false);
                request.applyHeaders();
                // setDoOutput(true) must come before connect, or the later writes through
                // getOutputStream fail.
                request.connection.connect();
                request.writeBody();
                if (request.body != null && !request.body.isEmpty()) {
                    OutputStream os = request.connection.getOutputStream();
                    byte[] coding = request.body.getBytes("UTF-8");
                    os.write(coding);
                }
            } else {
                request.connection = (HttpURLConnection) new URL(request.buildUrl(request.url)).openConnection();
                request.connection.setRequestMethod(String.valueOf(request.method));
                request.connection.setConnectTimeout(5000);
                request.connection.setReadTimeout(5000);
                request.connection.setDoInput(true);
                request.connection.setUseCaches(false);
                request.applyHeaders();
                request.connection.connect();
            }
            HttpURLConnection conn = request.connection;
            HttpResponse.ResponseBuilder builder = new HttpResponse.ResponseBuilder();
            // getInputStream normally throws an IOException for error statuses, so such replies
            // usually end in onError rather than onSuccess.
            builder.statusCode = conn.getResponseCode();
            builder.message = conn.getResponseMessage();
            builder.method = conn.getRequestMethod();
            builder.contentType = conn.getContentType();
            builder.contentLength = conn.getContentLength();
            builder.body = HttpRequest.readStream(conn.getInputStream());
            HttpResponse response = new HttpResponse(builder);
            conn.disconnect();
            return response;

        } catch (IOException e) {
            // connection may still be null if opening the URL failed, e.g. on a malformed url.
            if (request.connection != null) {
                request.connection.disconnect();
            }
            error = e;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return doRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null result from doRequest becomes onError; without a stored exception a generic
        // "UnKnown Exception" is sent, e.g. when the request was null.
        HttpResponse response = (HttpResponse) result;
        super.onPostExecute(response);
        if (response == null) {
            if (callback != null) {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onError(new Exception("UnKnown Exception"));
                }
            }
        } else {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    }
}
