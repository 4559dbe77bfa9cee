package com.garbefen.topflowengine.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garbefen.topflowengine.entity.AppConfig;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.impl.OnHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TopFlow server client. The base address is read from the system property "topflow.server".
 * Reply bodies go to the listener on the main thread; a failed request arrives as 19003.
 */
public class AdApiService {

    private static volatile AdApiService instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdApiService() {
    }

    public static AdApiService getInstance() {
        if (instance == null) {
            synchronized (AdApiService.class) {
                if (instance == null) {
                    instance = new AdApiService();
                }
            }
        }
        return instance;
    }

    private static String baseUrl() {
        String base = System.getProperty("topflow.server", "http://127.0.0.1:8901/topflow/");
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * 广告配置: {code, result: Base64 of the config JSON}
     */
    public void fetchAppConfig(String appKey, OnHttpListener listener) {
        request(Uri.parse(baseUrl() + "config").buildUpon().appendQueryParameter("appKey", appKey).build().toString(), null, listener);
    }

    /**
     * 日活上报: {code}
     */
    public void uploadDailyLife(String key, OnHttpListener listener) {
        request(baseUrl() + "dau", body("key", key, "deviceId", AppConfig.deviceId), listener);
    }

    /**
     * 广告事件: type 0 开屏 1 插屏 2 banner 3 激励 4 原生; event 0 请求 1 展示 2 点击 3 关闭
     */
    public void commitEvent(int adMaterialId, int type, int event, OnHttpListener listener) {
        request(baseUrl() + "event", body("appKey", AppConfig.appId, "materialId", adMaterialId, "type", type, "event", event), listener);
    }

    /**
     * 服务端校验激励: {code} (2000 valid)
     */
    public void fetchServerBackUrl(String order, boolean isRewardValid, OnHttpListener listener) {
        request(baseUrl() + "reward/verify", body("appKey", AppConfig.appId, "order", order, "valid", isRewardValid), listener);
    }

    /**
     * 订单换取 advertiseCode: {code, message, result: {advertiseCode}}
     */
    public void fetchAppCode(String order, OnHttpListener listener) {
        request(baseUrl() + "reward/code", body("appKey", AppConfig.appId, "order", order), listener);
    }

    private static JSONObject body(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                body.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return body;
    }

    /**
     * GET when body is null, else POST of the JSON body.
     */
    private void request(String url, JSONObject body, OnHttpListener listener) {
        executor.execute(() -> {
            String result = null;
            String error = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                }
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        for (int n; (n = in.read(b)) > 0; ) {
                            buf.write(b, 0, n);
                        }
                        result = buf.toString("UTF-8");
                    }
                } else {
                    error = "HTTP " + conn.getResponseCode();
                }
            } catch (Exception e) {
                error = e.toString();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            final String reply = result;
            final String fail = error;
            mainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (reply != null) {
                    listener.onSuccess(reply);
                } else {
                    listener.onFail(new ErrorMessage(19003, "网络请求失败:" + fail));
                }
            });
        });
    }
}
