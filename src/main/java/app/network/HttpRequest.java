/*
 * Holds one HTTP call built from a RequestBuilder and runs it through a FetchTask. params and
 * headers are flat lists of alternating keys and values. FetchTask calls buildUrl, applyHeaders
 * and writeBody on the connection it opens. send and cancel guard the caller's callback with a
 * cancelled flag so late results are dropped.
 */
package app.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public final class HttpRequest {
    String url;

    HttpMethod method;

    String body;

    HttpURLConnection connection;

    boolean cancelled;

    ResponseCallback callback;

    // keys and values stored alternately
    private List<String> params;

    // keys and values stored alternately
    private List<String> headers;

    private FetchTask task;
    
    private HttpRequest(RequestBuilder builder,ResponseCallback callback) {
        this.url = builder.url;
        this.params = builder.params;
        this.headers = builder.headers;
        this.method = builder.method;
        // The builder's tag becomes the body that FetchTask writes after the params on a POST.
        this.body = builder.tag;
        this.callback =callback;
    }

    /**
     * Reads the whole stream with the platform default charset, 4096 chars at a time, and always
     * closes the reader, even if a read fails.
     */
    static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        char[] buf = new char[4096];
        int n;
        try {
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    final String buildUrl(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?");
        // params must hold an even count, or get(i + 1) throws; e.g. [PositionCode, P1] gives
        // url?PositionCode=P1& before the trim.
        for (int i = 0; i < params.size(); i += 2) {
            sb.append(params.get(i)).append("=").append(params.get(i + 1)).append("&");
        }
        // Removes the trailing "&", or the lone "?" when params is empty, so an empty list returns
        // url unchanged.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public final void send(){
        // Resetting the flag lets a request cancelled earlier deliver again when resent.
        cancelled = false;
        if(task != null && !task.isCancelled()){
            task.cancel(true);
        }
        // The wrapper checks cancelled when the result arrives, so a cancel made while the fetch
        // was running still suppresses the caller's callback.
        task = new FetchTask(this, connection, new ResponseCallback(){
            @Override
            public void onSuccess(HttpResponse response) {
                if(!cancelled && callback != null){
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if(!cancelled && callback != null){
                    callback.onError(throwable);
                }
            }
        });
    	task.execute();
    }

    public final void cancel(){
        cancelled = true;
    	// Repeated calls only set the flag again, since a task already cancelled is skipped.
    	if(task != null && !task.isCancelled()){
            task.cancel(true);
        }
    }

    final void writeBody() throws IOException {
        // Does nothing when params is empty; otherwise writes them UTF-8 encoded as key=value
        // pairs joined by "&".
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < params.size(); i += 2) {
                sb.append(params.get(i)).append("=").append(params.get(i + 1)).append("&");
            }
            sb.deleteCharAt(sb.length()-1);
            OutputStream os = connection.getOutputStream();
            byte[] coding = sb.toString().getBytes("UTF-8");
            os.write(coding);
        }
    }

    final void applyHeaders() {
        if (headers != null && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i += 2) {
                connection.setRequestProperty(headers.get(i), headers.get(i + 1));
            }
        }
    }

    public static HttpRequest create(RequestBuilder builder,ResponseCallback callback) {
        return new HttpRequest(builder,callback);
    }
    public static final class RequestBuilder {
        String url;

        /**
         * Starts empty and is filled in pairs; AdApiService adds each key and value directly.
         */
        List<String> params = new ArrayList<>();

        List<String> headers = new ArrayList<>();

        /**
         * Defaults to GET, so a builder that never sets it makes a query-string request.
         */
        public HttpMethod method = HttpMethod.GET;

        public String tag;

        public final RequestBuilder setUrl(String url) {
            if (url.isEmpty()) {
                throw new IllegalArgumentException("url can not be null or empty");
            }
            this.url = url;
            return this;
        }

        public final RequestBuilder addHeader(String key, String value) {
            headers.add(key);
            headers.add(value);
            return this;
        }

    }
}
