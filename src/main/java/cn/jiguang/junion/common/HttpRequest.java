package cn.jiguang.junion.common;

import android.net.Network;
import android.util.Pair;

/**
 * One JSON POST through HttpUtils, optionally naming the app in an "app-key" header.
 */
public class HttpRequest {

    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    /**
     * Sends body and returns (status or local error code, response text).
     */
    public Pair<Integer, String> post(String body, String appKey, boolean withAppKey, Network network) {
        RequestConfig config = new RequestConfig(url);
        config.setNetwork(network);
        if (withAppKey && appKey != null) {
            config.addHeader("app-key", appKey);
        }
        HttpResponse response = HttpUtils.httpPost(config, body, null);
        String content = response.getContent() == null ? "" : response.getContent().trim();
        return new Pair<>(response.getCode(), content);
    }
}
