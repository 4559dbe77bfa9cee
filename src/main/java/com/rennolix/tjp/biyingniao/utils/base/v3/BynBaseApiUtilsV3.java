package com.rennolix.tjp.biyingniao.utils.base.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennolix.tjp.R;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the Biyingniao clients. A request posts a form to the server the byn.server property
 * names (default R.string.byn_api_url) with the token of the user logged in (TjpUtils.getLoginToken) as header "token", and reads the
 * envelope {code, msg, data}. The answer comes on the main thread: code 200 success with data as
 * JSON text, 401 authorisation failure (the Byn stores cleared first), any other code failure
 * (-1 for an I/O error or an answer that is no envelope); then onComplete.
 */
public abstract class BynBaseApiUtilsV3 {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    protected Context context;

    /**
     * Hands each answer of getDataTask(path, params) to the handlers below.
     */
    private final BynHttpCallback handlers = new BynHttpCallback() {
        @Override
        public void onSuccessCallback(String url, BynBaseModel model) {
            BynBaseApiUtilsV3.this.onSuccessCallback(url, model);
        }

        @Override
        public void onSuccessCallback(String data) {
            BynBaseApiUtilsV3.this.onSuccessCallback(data);
        }

        @Override
        public void onFailureCallback(int code, String msg) {
            BynBaseApiUtilsV3.this.onFailureCallback(code, msg);
        }

        @Override
        public void onAuthorizationFailureCallback() {
            BynBaseApiUtilsV3.this.onAuthorizationFailureCallback();
        }

        @Override
        public void onComplete() {
            BynBaseApiUtilsV3.this.onComplete();
        }
    };

    public BynBaseApiUtilsV3(Context context) {
        this.context = context;
    }

    /**
     * A form of key, value pairs; a null value is sent empty.
     */
    protected static FormBody.Builder form(String... keyValues) {
        FormBody.Builder params = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.add(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return params;
    }

    /**
     * Answers through the overridable handlers of this class.
     */
    protected void getDataTask(String path, FormBody.Builder params) {
        getDataTask(path, params, handlers);
    }

    /**
     * Answers through the given callback.
     */
    protected void getDataTask(String path, FormBody.Builder params, final BynHttpCallback callback) {
        final String url = System.getProperty("byn.server", context.getString(R.string.byn_api_url)) + path;
        Request.Builder request = new Request.Builder().url(url).post(params.build());
        String token = TjpUtils.getLoginToken(context);
        if (!TextUtils.isEmpty(token)) {
            request.header("token", token);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(url, -1, e.toString(), null, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    JsonObject envelope = JsonParser.parseString(body.string()).getAsJsonObject();
                    JsonElement msg = envelope.get("msg");
                    JsonElement data = envelope.get("data");
                    answer(url, envelope.get("code").getAsInt(),
                            msg == null || msg.isJsonNull() ? "" : msg.getAsString(),
                            data == null || data.isJsonNull() ? null : data.isJsonPrimitive() ? data.getAsString() : data.toString(),
                            callback);
                } catch (Exception e) {
                    answer(url, response.code() == 401 ? 401 : -1, e.toString(), null, callback);
                }
            }
        });
    }

    private void answer(final String url, final int code, final String msg, final String data, final BynHttpCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    BynBaseModel model = new BynBaseModel();
                    model.code = code;
                    model.msg = msg;
                    model.data = data;
                    callback.onSuccessCallback(url, model);
                } else if (code == 401) {
                    BynSpImp.getInstance(context).init();
                    BynSpImpV3.getInstance(context).init();
                    callback.onAuthorizationFailureCallback();
                } else {
                    callback.onFailureCallback(code, msg);
                }
                callback.onComplete();
            }
        });
    }

    protected void onSuccessCallback(String data) {
    }

    protected void onSuccessCallback(String url, BynBaseModel model) {
    }

    protected void onFailureCallback(int code, String msg) {
    }

    protected void onComplete() {
    }

    protected void onAuthorizationFailureCallback() {
    }
}
