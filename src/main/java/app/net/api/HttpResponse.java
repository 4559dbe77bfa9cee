/*
 * Immutable snapshot of one reply, filled by sendRequest through the Builder's package-private
 * fields; only the status code, status message and body are public.
 */
package app.net.api;

public final class HttpResponse {
    public final String statusMessage;
    public final int statusCode;
    private final String requestMethod;
    private final String contentType;
    private final int contentLength;
    public final String body;

    public HttpResponse(Builder builder) {
        this.statusCode = builder.statusCode;
        this.statusMessage = builder.statusMessage;
        this.requestMethod = builder.requestMethod;
        this.contentType = builder.contentType;
        this.contentLength = builder.contentLength;
        this.body = builder.body;
    }

    /**
     * Mutable holder whose values the constructor copies into the final fields.
     */
    public static final class Builder {
        int statusCode;
        String statusMessage;
        String requestMethod;
        String contentType;
        int contentLength;
        String body;
    }
}
