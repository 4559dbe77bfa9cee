package com.talrirex.prineto.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.ad.ErrorCode;
import com.talrirex.prineto.http.listener.OnHttpListener;
import com.talrirex.prineto.manager.InitManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Transport to the ad server, whose base address is read from the system property
 * "birds.server". Requests run off the main thread; replies come back on it.
 */
public class BaseHttps {

    public interface OnDownloadListener {
        void onSuccess(String path);

        void onFail(String error);
    }

    private final ExecutorService executor = Executors.newCachedThreadPool();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected static String baseUrl() {
        String base = System.getProperty("birds.server", "http://127.0.0.1:8901/birds/");
        return base.endsWith("/") ? base : base + "/";
    }

    protected void get(String path, Map<String, String> params, OnHttpListener listener) {
        Uri.Builder uri = Uri.parse(baseUrl() + path).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        request(uri.build().toString(), null, listener);
    }

    protected void post(String path, JSONObject body, OnHttpListener listener) {
        request(baseUrl() + path, body, listener);
    }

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
                        copy(in, buf);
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
                    listener.onFail(new ErrorMessage(ErrorCode.ERROR_SERVER_ERROR, "服务器错误:" + fail));
                }
            });
        });
    }

    /**
     * Saves the file at url (relative urls are taken from the server's base) as fileName in the
     * app's files/birds folder.
     */
    public void download(String url, String fileName, OnDownloadListener listener) {
        Context context = InitManager.getInstance().getContext();
        executor.execute(() -> {
            String path = null;
            String error = null;
            HttpURLConnection conn = null;
            try {
                File dir = new File(context.getFilesDir(), "birds");
                dir.mkdirs();
                File file = new File(dir, fileName);
                conn = (HttpURLConnection) new URL(url.startsWith("http") ? url : baseUrl() + url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                    path = file.getAbsolutePath();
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
            final String done = path;
            final String fail = error;
            mainHandler.post(() -> {
                if (done != null) {
                    listener.onSuccess(done);
                } else {
                    listener.onFail(fail);
                }
            });
        });
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
    }
}
