package com.calsator.libs.net;

import android.os.Handler;
import android.os.Looper;

import com.calsator.libs.QYSdk;
import com.calsator.libs.config.ApiUrls;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.ConfigManager;
import com.calsator.libs.config2.InitConfig;
import com.calsator.libs.data.device.BaseDeviceInfo;
import com.calsator.libs.executor.TaskExecutor;
import com.calsator.libs.utils.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Fetches the ad config at init, and runs the SDK's plain GET requests on the task pool.
 */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loading;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * The ad servers' hosts as the code names them; a system property per server points it
     * elsewhere (qys.adx.server, qys.jl.server: a base URL ending in "/").
     */
    public static String route(String url) {
        if (url == null) {
            return null;
        }
        url = replaceBase(url, "http://adx.sdkhost.example/", "qys.adx.server");
        return replaceBase(url, "http://jl.sdkhost.example/", "qys.jl.server");
    }

    private static String replaceBase(String url, String base, String property) {
        String target = System.getProperty(property);
        if (target != null && url.startsWith(base)) {
            return target + url.substring(base.length());
        }
        return url;
    }

    /**
     * Fetches the config for the app id; a fetch already running is not started twice.
     */
    public void init() {
        synchronized (this) {
            if (loading) {
                return;
            }
            loading = true;
        }
        String pkg = QYSdk.getAppContext() == null ? "" : QYSdk.getAppContext().getPackageName();
        String url = ApiUrls.CONFIG_URL + "?appId=" + BaseDeviceInfo.encode(AdSdkConfig.getAppId())
                + "&pkgName=" + BaseDeviceInfo.encode(pkg)
                + "&sdkVersion=" + BaseDeviceInfo.encode(QYSdk.getSdkVersion());
        request(url, 0, new AdLoadCallback() {
            @Override
            public void onSuccess(int type, String json) {
                InitConfig config = InitConfig.parseJson(json);
                synchronized (SdkInitializer.this) {
                    loading = false;
                }
                if (config == null) {
                    DebugLog.logError("init config error: " + json);
                    AdSdkConfig.onInitResult(false, "config parse error");
                    return;
                }
                ConfigManager.getInstance().setConfig(config);
                AdSdkConfig.onInitResult(true, null);
            }

            @Override
            public void onError(int type, int code, String msg) {
                synchronized (SdkInitializer.this) {
                    loading = false;
                }
                DebugLog.logError("init config error " + code + ": " + msg);
                AdSdkConfig.onInitResult(false, msg);
            }
        });
    }

    public void request(String url, AdLoadCallback callback) {
        request(url, 0, callback);
    }

    /**
     * GET with the configured timeout. A timeout gives 200104, any other failure 200103; the body of
     * an HTTP 200 answer goes to onSuccess. A null callback just sends.
     */
    public void request(final String url, final int type, final AdLoadCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String result = null;
                String error = null;
                HttpURLConnection conn = null;
                try {
                    int timeout = QYSdk.getAdConfig().getTimeout();
                    conn = (HttpURLConnection) new URL(route(url)).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    int status = conn.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = conn.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                            result = out.toString("UTF-8");
                        }
                    } else {
                        code = 200103;
                        error = "http " + status;
                    }
                } catch (SocketTimeoutException e) {
                    code = 200104;
                    error = e.toString();
                } catch (Exception e) {
                    code = 200103;
                    error = e.toString();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (callback == null) {
                    return;
                }
                final int errorCode = code;
                final String body = result;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {
                            callback.onSuccess(type, body);
                        } else {
                            callback.onError(type, errorCode, message);
                        }
                    }
                });
            }
        });
    }
}
