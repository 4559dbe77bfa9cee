package com.prineto.taskcentersdk.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.prineto.taskcentersdk.http.callback.ResponseCallback;
import com.prineto.taskcentersdk.open.config.TaskCenterConfig;
import com.prineto.taskcentersdk.open.error.SDKError;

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
 * Task center server client. The server's base address is read from the system property
 * "taskcenter.server". Each reply body is handed to the callback on the main thread; a failed
 * request arrives as SDKError.errorServer().
 */
public class TaskApi {

    private static final TaskApi INSTANCE = new TaskApi();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TaskApi getInstance() {
        return INSTANCE;
    }

    private static String baseUrl() {
        String base = System.getProperty("taskcenter.server", "http://127.0.0.1:8901/");
        return base.endsWith("/") ? base : base + "/";
    }

    public void init(String appId, TaskCenterConfig config, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("userId", config.userId);
            body.put("userName", config.userName);
            body.put("userAvatarsUrl", config.userAvatarsUrl);
        } catch (JSONException ignored) {
        }
        request("init", body, callback);
    }

    public void getTaskList(String appId, String userId, ResponseCallback callback) {
        request(Uri.parse(baseUrl() + "task/list").buildUpon().appendQueryParameter("appId", appId)
                .appendQueryParameter("userId", userId).build().toString(), null, callback);
    }

    public void signIn(String appId, String userId, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("userId", userId);
        } catch (JSONException ignored) {
        }
        request("sign", body, callback);
    }

    public void claim(String appId, String userId, int type, ResponseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("userId", userId);
            body.put("type", type);
        } catch (JSONException ignored) {
        }
        request("task/claim", body, callback);
    }

    public void getGoodsDetail(String id, String type, ResponseCallback callback) {
        Uri.Builder uri = Uri.parse(baseUrl() + "goods/detail").buildUpon();
        if (id != null) uri.appendQueryParameter("id", id);
        if (type != null) uri.appendQueryParameter("type", type);
        request(uri.build().toString(), null, callback);
    }

    /**
     * GET when body is null, else POST of the JSON body. A path without a scheme is taken from
     * the base address.
     */
    private void request(final String path, final JSONObject body, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String json = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(path.startsWith("http") ? path : baseUrl() + path).openConnection();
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
                            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                            json = buf.toString("UTF-8");
                        }
                    }
                } catch (Exception e) {
                    json = null;
                } finally {
                    if (conn != null) conn.disconnect();
                }
                final String result = json;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailure(SDKError.errorServer());
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        });
    }
}
