/*
 * Sends asynchronous GET requests with query parameters and optional headers, and POST requests
 * with a JSON body, using the client from OkHttpManager. Each response body is read in full. On
 * HTTP 200 it is turned into the type argument of the callback's class: raw text for String,
 * otherwise a Gson object, where a BaseEntity must also carry the code "200" to count as success.
 * Transport failures report 900, exceptions while handling a response report 901, and other
 * statuses pass the HTTP code through. Unlike get, post2 accepts a null callback and then only
 * logs.
 */
package cn.jiguang.junion.common.net;

import android.text.TextUtils;

import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.scheduler.CoroutineScheduler;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared wrapper over the OkHttp client. onFailure and onSuccess calls are posted to the main
 * dispatcher, while onError runs on the OkHttp callback thread.
 */
public class NetRequest {

    /**
     * Eager singleton that holds no state besides the log tag.
     */
    public static final NetRequest INSTANCE = new NetRequest();
    private final String TAG = "NET_REQUEST";

    /**
     * Same as getWithHeaders with no extra headers.
     */
    public <D> void get(final String url, Map<String, String> params, final ResponseCallback<D> callback) {
        getWithHeaders(url, params, callback, null);
    }

    /**
     * A null callback is logged and no request is sent. url must be accepted by HttpUrl.parse;
     * otherwise that returns null and newBuilder throws on the caller's thread.
     */
    public <D> void getWithHeaders(final String url, Map<String, String> params, final ResponseCallback<D> callback, Map<String, String> headers) {
        if (callback == null) {
            Logger.error(TAG, " callBack can not be null,url:" + url);
            return;
        }
        Logger.debug(TAG, " requestGet url:" + url);
        OkHttpClient client = OkHttpManager.INSTANCE.getClient();

        HttpUrl httpUrl = HttpUrl.parse(url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();

        // 添加参数
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key) == null ? "" : params.get(key).toString();
                urlBuilder.addQueryParameter(key, value);
            }
        }

        Request.Builder requestBuilder = new Request.Builder();

        //添加请求头
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries whose name or value is null or empty are dropped rather than sent.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        requestBuilder.url(urlBuilder.build());
        Request request = requestBuilder.build();

        // enqueue returns at once; both callback methods below run on an OkHttp worker thread,
        // which is why results hop to Dispatcher.MAIN.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                // 900 marks a transport failure such as a timeout or unreachable host; onError
                // receives the exception text, while onFailure gets a fixed message instead.
                callback.onError(900, url, "", "", e.getMessage());
                CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(TAG, " get error, url:" + url + " msg:" + e.getMessage());
                        callback.onFailure(900, "", "网络错误，请检查后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // If the body is null, no callback method is called at all for this response.
                    if (response.body() != null) {
                        // string() reads the whole body into memory and closes it, so it is read
                        // once here and the text is reused for logging and parsing.
                        final String data = response.body().string();
                        Logger.debug(TAG, "requestGet url:" + url);
                        Logger.debug(TAG, "requestGet onResponse:" + data);

                        // Only exactly 200 counts: a 201 takes the else branch and reports
                        // onError(201, url, "", "", reason), then onFailure(201, "", reason).
                        if (response.code() == 200) {
                            Class type;
                            // The target type comes from the callback's own class: for an
                            // anonymous class written as new X<Foo>() {...}, either the first
                            // generic interface or the generic superclass yields Foo. Only the
                            // first interface is checked, and its argument must be a plain Class,
                            // so a raw type or List<Foo> makes a cast throw and the request ends
                            // in the 901 path.
                            Type[] getInterface = callback.getClass().getGenericInterfaces();
                            //首先尝试获取泛型接口类型
                            if (getInterface.length > 0)  {
                                type = (Class) ((ParameterizedType) (callback.getClass().getGenericInterfaces()[0])).getActualTypeArguments()[0];
                            //如果泛型接口类型不存在，尝试获取继承类类型
                            } else {
                                type = (Class) ((ParameterizedType) (callback.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
                            }

                            // With String as the type argument, the raw body is delivered
                            // unparsed.
                            if (type != String.class) {
                                // Gson returns null for an empty body; null fails the instanceof
                                // test and reaches onSuccess as null.
                                final Object o = new Gson().fromJson(data,type);
                                if (o instanceof BaseEntity) {
                                    // The application code in the body is compared as the string
                                    // "200", separately from the HTTP status; a null code throws
                                    // here and becomes 901.
                                    if (((BaseEntity) o).getCode().equals("200")) {
                                        CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onSuccess((D) o);
                                            }
                                        });

                                    }else {
                                        Logger.error(TAG, " get error, url:" + url + " msg: ylCode->" + ((BaseEntity) o).getCode() + "  msg->" + ((BaseEntity) o).getMsg());
                                        // Example: HTTP 200 with body code "500" gives
                                        // onError(200, url, "500", logid, msg) and then
                                        // onFailure(200, "500", msg).
                                        callback.onError(response.code(),url, ((BaseEntity) o).getCode(), ((BaseEntity) o).getLogid(), ((BaseEntity) o).getMsg());
                                        CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onFailure(response.code(),((BaseEntity) o).getCode(), ((BaseEntity) o).getMsg());
                                            }
                                        });
                                    }
                                }else {
                                    // Types that are not BaseEntity carry no application code, so
                                    // any parsed object counts as success.
                                    CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess((D) o);
                                        }
                                    });
                                }
                            } else {
                                CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess((D) data);
                                    }
                                });
                            }

                        } else {
                            // For non-200 statuses the body is only logged, never parsed; both
                            // callbacks receive the HTTP reason phrase.
                            callback.onError(response.code(),url,"","", response.message());
                            CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    Logger.error(TAG, " get error, url:" + url + " msg: code->" + response.code());
                                    callback.onFailure(response.code(), "", response.message());
                                }
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Code 901 covers JSON and reflection errors. It also covers anything thrown
                    // by onError.
                    Logger.debug(TAG, " get error, url:" + url + " msg: parse error!", e);
                    // onSuccess and onFailure run later on the main dispatcher, so exceptions they
                    // throw are not caught here.
                    callback.onError(901,url,"","",e.getMessage());
                    CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                        @Override
                        public void run() {
                            // response.request() is the request that produced this response, so
                            // the logged URL includes the query string and any redirect target.
                            Logger.error(TAG, " get error, call back:" + response.request().url().toString());
                            callback.onFailure(901, "", e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike get, callback may be null: the request is still sent and outcomes are only logged.
     * params go into the query string, not the body: params {"id":"7"} with postBody {"a":1} posts
     * that JSON to url?id=7.
     */
    public <D> void post2(final String url, Map<String, String> params, String postBody, final ResponseCallback<D> callback) {
        OkHttpClient client = OkHttpManager.INSTANCE.getClient();

        Logger.debug(TAG, "requestPost url:" + url);
        HttpUrl httpUrl = HttpUrl.parse(url);
        // FormBody.create is RequestBody's static factory, so the string is sent unchanged with
        // the JSON content type, encoded in the UTF-8 charset it names.
        RequestBody requestBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), postBody);

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();

        // 添加参数
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key) == null ? "" : params.get(key).toString();
                urlBuilder.addQueryParameter(key, value);
            }
        }

            // No custom headers can be set for POST; only OkHttp's default headers go out.
            Request request = new Request.Builder()
                    .post(requestBody)
                    .url(urlBuilder.build())
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    e.printStackTrace();
                    // Logged before the null check, so failures are recorded even without a
                    // callback; onFailure here gets the exception text, not the fixed message that
                    // get uses.
                    Logger.error(TAG, "post error, url:" + url + " msg:" + e.getMessage());
                    if (callback != null) {
                        callback.onError(900, url, "", "", e.getMessage());
                        CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(900,"",e.getMessage());
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        if (response.body() != null) {
                            final String data = response.body().string();
                            Logger.debug(TAG, "requestPost url:" + url);
                            Logger.debug(TAG, "requestPost onResponse" + data);

                            if (response.code() == 200) {
                                // With a null callback, a 200 body is read and logged, then
                                // dropped.
                                if (callback != null) {
                                    Class type;
                                    Type[] getInterface = callback.getClass().getGenericInterfaces();
                                    //首先尝试获取泛型接口类型
                                    if (getInterface.length > 0)  {
                                        // Same type resolution as in getWithHeaders; a type
                                        // argument that is not a plain Class ends in the 901
                                        // branch below.
                                        type = (Class) ((ParameterizedType) (callback.getClass().getGenericInterfaces()[0])).getActualTypeArguments()[0];
                                        //如果泛型接口类型不存在，尝试获取继承类类型
                                    } else {
                                        type = (Class) ((ParameterizedType) (callback.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
                                    }

                                    if (type != String.class) {
                                        final Object o = new Gson().fromJson(data,type);
                                        if (o instanceof BaseEntity) {
                                            if (((BaseEntity) o).getCode().equals("200")) {
                                                CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        callback.onSuccess((D) o);
                                                    }
                                                });

                                            }else {
                                                Logger.error(TAG, " post error, url:" + url + " msg: ylCode->" + ((BaseEntity) o).getCode() + "  msg->" + ((BaseEntity) o).getMsg());
                                                callback.onError(response.code(),url, ((BaseEntity) o).getCode(), ((BaseEntity) o).getLogid(), ((BaseEntity) o).getMsg());
                                                CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        callback.onFailure(response.code(),((BaseEntity) o).getCode(), ((BaseEntity) o).getMsg());
                                                    }
                                                });
                                            }
                                        }else {
                                            CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onSuccess((D) o);
                                                }
                                            });
                                        }
                                    } else {
                                        CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onSuccess((D) data);
                                            }
                                        });
                                    }
                                }

                            } else {
                                // Logged whether or not a callback exists.
                                Logger.error(TAG, " post error, url:" + url + " msg: code->" + response.code());
                                if (callback != null) {
                                    callback.onError(response.code(),url, "","",response.message());
                                    CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFailure(response.code(), "", response.message());
                                        }
                                    });
                                }
                            }
                        }
                    } catch (final Exception e) {
                        // The full stack trace goes to the debug log; the error log gets only the
                        // URL.
                        Logger.debug(TAG, "onResponse:", e);
                        Logger.error(TAG, " post error, url:" + url + " msg: parse error!");
                        if (callback != null) {
                            callback.onError(901, url, "", "", e.getMessage());
                            CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(901, "", e.getMessage());
                                }
                            });
                        }
                    }
                }
            });
    }
}
