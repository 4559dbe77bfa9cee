/*
 * Immutable result of one request, filled by FetchTask through the package-private
 * ResponseBuilder; only statusCode and body are readable outside it.
 */
package app.network;

public final class HttpResponse {
    public final int statusCode;
    private final String message;
    private final String method;
    private final String contentType;
    /**
     * Taken from getContentLength, which gives -1 when the length is unknown.
     */
    private final int contentLength;
    public final String body;

    public HttpResponse(ResponseBuilder builder) {
        statusCode = builder.statusCode;
        message = builder.message;
        method = builder.method;
        contentType = builder.contentType;
        contentLength = builder.contentLength;
        body = builder.body;
    }

    public static final class ResponseBuilder {
        int statusCode;
        String message;
        String method;
        String contentType;
        int contentLength;
        String body;
    }
}
