package com.ab.ads;

import android.os.Handler;
import android.os.Looper;

import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.entity.DeviceIdentity;
import com.ab.ads.net.AdHttp;
import com.ab.ads.net.callback.ResponseListener;
import com.bellalor.commonlib.utils.ABConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * SDK 请求: the remote config (SDK_INIT) and the crash-log upload (UNION_ERROR_REPORT). The server
 * answers {"code":0,"msg":"...","data":{...}}; results come back on the main thread.
 */
public class AdPresenter {
    private final ResponseListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdPresenter(ResponseListener listener) {
        this.listener = listener;
    }

    public void requestInitConfig(boolean first) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", AbAdConfigManager.getInstance().getAbAppid());
            body.put("sdkVersion", ABConstants.SDK_VERSION);
            body.put("imei", DeviceIdentity.getInstance().getImei());
            body.put("oaid", DeviceIdentity.getInstance().getOaid());
            body.put("first", first);
        } catch (JSONException e) {
            // put never fails for these values
        }
        post(ABConstants.AB_REQUEST_CODE.SDK_INIT, "sdk/config", body);
    }

    public void uploadCrashLog(Map log) {
        post(ABConstants.AB_REQUEST_CODE.UNION_ERROR_REPORT, "sdk/crash", new JSONObject(log));
    }

    private void post(final int code, final String path, final JSONObject body) {
        final String url = ABConstants.BASE_URL + path;
        AdHttp.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(AdHttp.request(url, body.toString()));
                    if (json.optInt("code", -1) == 0) {
                        deliver(code, json.optJSONObject("data"), json.optString("msg"));
                    } else {
                        fail(ABConstants.AB_NET_ERROR_CODE.CODE, json.optString("msg"), code,
                                new IOException("code " + json.optInt("code", -1)));
                    }
                } catch (JSONException e) {
                    fail(ABConstants.AB_NET_ERROR_CODE.JON, e.toString(), code, e);
                } catch (Exception e) {
                    fail(ABConstants.AB_NET_ERROR_CODE.NET, e.toString(), code, e);
                }
            }
        });
    }

    private void deliver(final int code, final Object data, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.response(code, data, message, null);
            }
        });
    }

    private void fail(final int type, final String message, final int code, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.fail(type, message, code, null, e);
            }
        });
    }
}
