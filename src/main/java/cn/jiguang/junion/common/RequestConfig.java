package cn.jiguang.junion.common;

import android.net.Network;

import java.util.HashMap;
import java.util.Map;

/**
 * Where and how HttpUtils.httpPost sends: the URL, an optional network to bind to, extra headers
 * and timeouts in ms (negative keeps the default).
 */
public class RequestConfig {

    private final String url;
    private Network network;
    private final Map<String, String> headers = new HashMap<>();
    private int connectTimeout = 15000;
    private int readTimeout = 10000;

    public RequestConfig(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
