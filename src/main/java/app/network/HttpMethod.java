/*
 * Request methods; FetchTask passes the constant's name to setRequestMethod and picks the send
 * path by it.
 */
package app.network;

public enum HttpMethod {
    GET, POST
}
