/*
 * Configures the shared HTTP client and signs outgoing requests. init hands OkHttpManager a client
 * provider and then starts InitManager. Each client the provider builds carries an interceptor
 * that refuses requests until SdkState.initialized is set and adds a user-agent header. For paths
 * that need it, the interceptor also rewrites the URL through buildSignedUrl. buildSignedUrl picks
 * one of two parameter sets, appends prid and a value computed by sign over the path and sorted
 * query, and may prefix the path for exempt hosts.
 */
package cn.jiguang.junion.data.net;

import android.text.TextUtils;

import cn.jiguang.junion.common.net.OkHttpManager;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.Constants;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.common.util.Md5Util;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.config.PridConfig;
import cn.jiguang.junion.config.SdkState;
import cn.jiguang.junion.config.UserIdProvider;
import cn.jiguang.junion.manager.InitManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {

  private static final String TAG = "c";
  private static volatile ApiClient instance;

  private ApiClient() {
  }

  /**
   * Double-checked locking: the volatile field keeps a second thread from seeing a partly built
   * instance.
   */
  public static ApiClient getInstance() {
    if (instance == null) {
      synchronized (ApiClient.class) {
        if (instance == null) {
          instance = new ApiClient();
        }
      }
    }
    return instance;
  }

  /**
   * Each getClient call builds a new client with a new interceptor, and that interceptor reads the
   * user agent once, when it is built.
   */
  public void init() {
    OkHttpManager.INSTANCE.setProvider(
        new OkHttpManager.ClientProvider() {
          @Override
          public OkHttpClient getClient() {
            return new OkHttpClient.Builder()
                .dns(HttpDns.get(AppContext.getContext()))
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(buildSignInterceptor())
                .build();
          }
        });
    InitManager.getInstance().start();
  }

  /**
   * 构建统一的拦截器用于处理签名
   */
  private okhttp3.Interceptor buildSignInterceptor() {
    // If reading the user agent throws, the header is sent with an empty value instead of failing
    // client creation.
    String ua = "";
    try {
      ua = FSDevice.WifiUtils.getUserAgent(AppContext.getContext());
    } catch (Exception e) {
    }
    final String userAgent = ua;
    return new okhttp3.Interceptor() {

      @Override
      public Response intercept(okhttp3.Interceptor.Chain chain) {
        try {
          // The IOException is rethrown through sneakyThrow, so every call fails until
          // SdkState.initialized is true.
          if (!SdkState.initialized) {
            throw new IOException("please init first!");
          }
          Request signedRequest;
          try {
            //设置统一UA
            Request request = chain.request().newBuilder()
                .addHeader("user-agent", userAgent)
                .build();
            //检查一下是否需要验签，不需要就直接请求
            if (!Path.needSign(request.url().encodedPath())) {
              // An unsigned request that throws does not fail here; execution falls through and
              // the same request is sent again with a signed URL.
              try {
                return chain.proceed(request);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            //需要验签，或直接请求失败时，走签名请求
            long timestamp = System.currentTimeMillis();
            // One timestamp feeds both the timestamp query parameter and the signing key, so both
            // carry the same value.
            HttpUrl url = ApiClient.this.buildSignedUrl(timestamp, request);

            Request requestWithUrl = request.newBuilder()
                .method(request.method(), request.body())
                .url(url)
                .build();
            signedRequest = requestWithUrl.newBuilder()
                .method(requestWithUrl.method(), requestWithUrl.body())
                .url(url).headers(buildHeaders(requestWithUrl, timestamp)).build();
          } catch (Exception e) {
            e.printStackTrace();
            // If building the signed request throws, the original request goes out as is, without
            // the added user-agent header.
            return chain.proceed(chain.request());
          }
          return chain.proceed(signedRequest);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }

      // Rethrows any Throwable unchecked, letting an IOException leave intercept without being
      // declared or wrapped.
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        //noinspection unchecked
        throw (T) t;
      }
    };
  }


  /**
   * Returns a rebuilt copy of the request's own headers; nothing is added.
   */
  private Headers buildHeaders(Request request, long timestamp) {
    return request.headers().newBuilder()
        .build();
  }

  /**
   * Signs the encoded path followed by each distinct query name and its value, with names in
   * sorted order, using md5WithKey keyed by the cached primary key plus the timestamp. For
   * example, path /v with query b=2&a=1 gives "/va1b2".
   */
  private String sign(HttpUrl httpUrl, long timestamp) {
    String key = FSDevice.AppCache.getCachedPrimary();
    String path = httpUrl.encodedPath();
    Set<String> keyList = httpUrl.queryParameterNames();
    Set<String> sortedSet = new TreeSet<>();
    sortedSet.addAll(keyList);
    StringBuilder buildParams = new StringBuilder(path);
    for (String paramKey : sortedSet) {
      if (TextUtils.isEmpty(paramKey)) {
        continue;
      }
      // For a repeated name only the first value is signed, because the TreeSet holds each name
      // once; a valueless parameter is signed as its bare name.
      String param = httpUrl.queryParameter(paramKey);
      if (TextUtils.isEmpty(param)) {
        param = "";
      }
      buildParams.append(paramKey + param);
    }
    String sign = "";
    try {
      // A hashing failure yields an empty signature instead of an exception.
      sign = Md5Util.md5WithKey(key + timestamp, buildParams.toString().trim());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sign;
  }

  private HttpUrl buildSignedUrl(final long timestamp, Request request) {
    String path = request.url().encodedPath();
    String host = request.url().host();
    HttpUrl.Builder urlBuilder;
    // A UrlStore config gets the short parameter set; any other config gets the device parameter
    // set.
    if (Urls.getUrlConfig() instanceof UrlStore) {
      urlBuilder = buildAuthUrlBuilder(timestamp, request);
    } else {
      urlBuilder = buildDeviceUrlBuilder(timestamp, request);
    }

    //如果已经传了prid就不追加，然后追加签名
    if (TextUtils.isEmpty(request.url().queryParameter("prid"))) {
      urlBuilder.addQueryParameter("prid", PridConfig.Current.getPrid());
    }
    // The signature is computed before the sign parameter exists and before any path prefix, so it
    // covers the original path and every other parameter.
    urlBuilder.addQueryParameter("sign", sign(urlBuilder.build(), timestamp));

    //免签名的host，路径前拼上带日期（当前时间加48小时）和校验值的前缀
    if (Urls.isPathExempt(host)) {
      Date date = new Date();
      long intervalMilli = 48 * 60 * 60 * 1000;
      date.setTime(System.currentTimeMillis() + intervalMilli);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
      String formatStr = sdf.format(date);
      // The new path is "/", the expiry time as yyyyMMddHHmm, "/", an MD5 of a fixed string plus
      // that time plus the original path, and then the original path.
      urlBuilder.encodedPath("/" + formatStr + "/" + Md5Util
          .md5("Bm4156BxTjhdDLjS" + formatStr + path) + path);
    }

    return urlBuilder.build();
  }

  /**
   * Parameters are appended, not replaced, so a name already in the request appears twice and sign
   * uses the request's own value; sid is always sent empty.
   */
  private HttpUrl.Builder buildAuthUrlBuilder(final long timestamp, Request request) {
    return request.url().newBuilder()
        .addQueryParameter("access_key", FSDevice.AppCache.getCachedSecondary())
        .addQueryParameter("udid", DeviceIdManager.getInstance().getHudId())
        .addQueryParameter("ver", FSDevice.PackageUtils.getVersionName(AppContext.getContext()))
        .addQueryParameter("sdk_ver", "1.1.0")
        .addQueryParameter("sid", "")
        .addQueryParameter("uid", UserIdProvider.getUid() + "")
        .addQueryParameter("timestamp", String.valueOf(timestamp));
  }

  /**
   * Appends device, network, screen and advertising identifiers next to the timestamp; as in
   * buildAuthUrlBuilder, each value goes after any existing one.
   */
  private HttpUrl.Builder buildDeviceUrlBuilder(final long timestamp, Request request) {
    return request.url().newBuilder()
        .addQueryParameter("timestamp", String.valueOf(timestamp))
        .addQueryParameter("mac", FSDevice.WifiUtils.getWifiMacAddress(AppContext.getContext()))
        .addQueryParameter("imei", FSDevice.PhoneIds.getDeviceId(AppContext.getContext()))
        .addQueryParameter("brand", FSDevice.BuildInfo.getBrand())
        .addQueryParameter("model", FSDevice.BuildInfo.getModel())
        .addQueryParameter("udid", DeviceIdManager.getInstance().getHudId())
        .addQueryParameter("access_key", FSDevice.AppCache.getCachedSecondary())
        .addQueryParameter("sdk_ver", "1.1.0")
        .addQueryParameter("sver", "2019-03-01")
        .addQueryParameter("adid", FSDevice.BuildInfo.getAndroidId(AppContext.getContext()))
        .addQueryParameter("nt",
            String.valueOf(FSDevice.WifiUtils.getNetworkTypeCode(AppContext.getContext())))
        .addQueryParameter("telecom",
            String.valueOf(FSDevice.Network.getMobileMcc(AppContext.getContext())))
        .addQueryParameter("os_ver", FSDevice.BuildInfo.getOsVersion())
        .addQueryParameter("pkg_name", FSDevice.PackageUtils.getPackageName(AppContext.getContext()))
        .addQueryParameter("w", ScreenUtils.getScreenWidth(AppContext.getContext()) + "")
        .addQueryParameter("h", ScreenUtils.getScreenHeight(AppContext.getContext()) + "")
        .addQueryParameter("ver", FSDevice.PackageUtils.getVersionName(AppContext.getContext()))
        .addQueryParameter("oaid", Constants.AppKeys.getOaid())
        .addQueryParameter("vaid", Constants.AppKeys.getVaid())
        .addQueryParameter("aaid", Constants.AppKeys.getAaid());
  }
}
