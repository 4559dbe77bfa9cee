package cn.jiguang.junion.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of HttpUtils.httpPost: status (or a local error code), body and selected headers.
 */
public class HttpResponse {

    private final String url;
    private int code = -1;
    private String content;
    private final Map<String, String> headers = new HashMap<>();

    public HttpResponse(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    @Override
    public String toString() {
        return code + " " + content;
    }
}
