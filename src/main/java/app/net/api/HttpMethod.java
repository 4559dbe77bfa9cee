/*
 * Request methods; HttpRequest sends any non-POST value with its pairs in the query string.
 */
package app.net.api;

public enum HttpMethod {
    GET,
    POST;
}
