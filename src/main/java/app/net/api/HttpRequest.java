/*
 * Builds and runs one HTTP request over HttpURLConnection. A Builder collects the URL, method,
 * body and key/value pairs, stored flat as [k1, v1, k2, v2, ...]. create stores the callback in a
 * static field shared by all instances and returns the request. executeAsync hands the request to
 * a RequestTask, whose background thread calls sendRequest. sendRequest opens the connection,
 * writes the query or body, and turns the reply into an HttpResponse.
 */
package app.net.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class HttpRequest {
    /**
     * Milliseconds: 10 s to connect, 20 s per read.
     */
    private static final int TIMEOUT_VALUE_CONNECTING = 10000;
    private static final int TIMEOUT_VALUE_READING = 20000;
    private String url;
    private List<String> params;
    private List<String> headers;
    private HttpMethod method;
    private String body;
    private HttpURLConnection connection;
    /**
     * Static, so each create call replaces it for every HttpRequest, and executeAsync uses
     * whichever callback was set last.
     */
    private static app.net.api.ApiCallback callback;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        // The builder's lists are assigned, not copied, so later addParam or addHeader calls on
        // that builder reach this request too.
        this.params = builder.params;
        this.headers = builder.headers;
        this.method = builder.method;
        this.body = builder.body;
    }

    public static HttpRequest create(Builder builder, app.net.api.ApiCallback callback) {

        HttpRequest.callback = callback;
        return new HttpRequest(builder);
    }

    /**
     * Decoding uses the platform default charset; a read error is thrown on to the caller.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        StringBuilder sbf = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

        try {
            // Reads 4096-char chunks until -1 marks the end of the stream.
            char[] buf = new char[4096];
            int n;
            while((n = in.read(buf)) != -1) {
                sbf.append(buf, 0, n);
            }
        } finally {
            in.close();
        }

        return sbf.toString();
    }

    /**
     * Appends ?k=v& per pair and drops the last character. Url u with [a, 1, b, 2] gives
     * u?a=1&b=2; with no pairs the lone ? is dropped, leaving u.
     */
    private String buildUrl(String tmpUrl) {
        StringBuilder sbf = new StringBuilder();
        String urlStr = tmpUrl;
        sbf.append(urlStr);
        sbf.append("?");
        for(int i = 0;i < this.params.size();i = i + 2) {
            sbf.append(this.params.get(i));
            sbf.append("=");
            sbf.append(this.params.get(i + 1));
            sbf.append("&");
        }
        sbf.deleteCharAt(sbf.length() - 1);
        return sbf.toString();
    }

    /**
     * Sends the pairs form-style as k=v joined by &, UTF-8 encoded; with no pairs nothing is
     * written.
     */
    private void writeParams() throws IOException {
        OutputStream out = null;
        if((this.params == null) || (this.params.size() <= 0)) {
            return;
        }
        StringBuilder sbf = new StringBuilder();
        for(int i = 0;i < this.params.size();i = i + 2) {
            sbf.append(this.params.get(i));
            sbf.append("=");
            sbf.append(this.params.get(i + 1));
            sbf.append("&");
        }
        sbf.deleteCharAt(sbf.length() - 1);
        out = this.connection.getOutputStream();
        out.write(sbf.toString().getBytes("UTF-8"));
    }

    private void applyHeaders() {
        if((this.headers != null) && (this.headers.size() > 0)) {
            int i = 0;
            // Pairs are read two at a time from the flat list; the Builder's add methods keep its
            // length even.
            while(i < this.headers.size()) {
                this.connection.setRequestProperty(this.headers.get(i),this.headers.get(i + 1));
                i = i + 2;
            }
        }
    }

    public HttpResponse sendRequest() throws IOException {
        String tmpUrl;
        // Any method other than POST carries its pairs in the URL and writes no body.
        if (this.method != HttpMethod.POST) {
                tmpUrl = this.url;
                tmpUrl = this.buildUrl(tmpUrl);
                URL requestUrl = new URL(tmpUrl);
                this.connection = (HttpURLConnection)requestUrl.openConnection();
                this.connection.setRequestMethod(String.valueOf(this.method));
                this.connection.setConnectTimeout(HttpRequest.TIMEOUT_VALUE_CONNECTING);
                this.connection.setReadTimeout(HttpRequest.TIMEOUT_VALUE_READING);
                this.connection.setDoInput(true);
                this.connection.setUseCaches(false);
                this.applyHeaders();
                this.connection.connect();
        } else {
                URL requestUrl1 = new URL(this.url);
                this.connection = (HttpURLConnection)requestUrl1.openConnection();
                this.connection.setRequestMethod(String.valueOf(this.method));
                this.connection.setConnectTimeout(HttpRequest.TIMEOUT_VALUE_CONNECTING);
                this.connection.setReadTimeout(HttpRequest.TIMEOUT_VALUE_READING);
                this.connection.setDoInput(true);
                this.connection.setDoOutput(true);
                this.connection.setUseCaches(false);
                this.applyHeaders();
                this.connection.connect();
                // Form pairs and then the non-empty body go to the same output stream, one after
                // the other.
                this.writeParams();
                if((this.body != null) && !this.body.isEmpty()) {
                    OutputStream outputStream = this.connection.getOutputStream();
                    outputStream.write(this.body.getBytes("UTF-8"));
                }
        }
        HttpURLConnection conn = this.connection;
        HttpResponse.Builder builder = new HttpResponse.Builder();
        HttpResponse response;
        try {
            // For status 400 and above, HttpURLConnection's getInputStream throws, so such replies
            // reach the caller as an IOException rather than an HttpResponse.
            builder.statusCode = conn.getResponseCode();
            builder.statusMessage = conn.getResponseMessage();
            builder.requestMethod = conn.getRequestMethod();
            builder.contentType = conn.getContentType();
            builder.contentLength = conn.getContentLength();
            builder.body = readStream(conn.getInputStream());
            response = new HttpResponse(builder);
        } finally {
            // Runs even when reading fails.
            conn.disconnect();
        }
        return response;
    }

    public void executeAsync() {
        // Returns at once; the request runs on the task's background thread.
        new RequestTask(this,this.connection,callback).execute(new Void[0]);
    }

    /**
     * Defaults to GET. method and body are public fields set directly, while setUrl rejects a null
     * or empty url.
     */
    public static final class Builder {
        String url;
        List<String> params = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        public HttpMethod method;
        public String body;

        public Builder() {
            this.method = HttpMethod.GET;
        }

        public final Builder setUrl(String url) {
            if((url == null) || url.isEmpty()) {
                throw new IllegalArgumentException("url can not be null or empty");
            }

            this.url = url;
            return this;
        }

        /**
         * Appends key then value, keeping the list in pairs; a repeated key adds another pair
         * rather than replacing the first.
         */
        public final Builder addParam(String key,String value) {
            this.params.add(key);
            this.params.add(value);
            return this;
        }

        public final Builder addHeader(String key,String value) {
            this.headers.add(key);
            this.headers.add(value);
            return this;
        }
    }
}
