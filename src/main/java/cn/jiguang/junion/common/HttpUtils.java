/*
 * Sends JSON POST requests through HttpURLConnection and returns the outcome as an HttpResponse
 * instead of throwing. httpPost opens the connection, bound to a given Network on Lollipop and
 * later, and for HTTPS installs a socket factory built by initSslContext. It sets the JSON
 * headers, then the caller's headers and timeouts from RequestConfig, writes the body and reads
 * the success or error stream. The static trustManager and sslContext are shared state rebuilt on
 * each HTTPS request. Failures become numeric codes and messages on the response.
 */
package cn.jiguang.junion.common;

import android.net.Network;
import android.os.Build;

import cn.jiguang.junion.common.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtils {

    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat(
                    "EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
    public static TrustManager trustManager;
    public static SSLContext sslContext;

    /**
     * Passing a null KeyStore makes the factory use the platform's default trust store.
     * trustManager keeps the first X509TrustManager found, while the context is initialized with
     * the whole array. If any of the three caught exceptions occurs, the static fields keep their
     * previous values, which may still be null.
     */
    public static void initSslContext() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] tm = tmf.getTrustManagers();
            for (TrustManager m : tm) {
                if (m instanceof X509TrustManager) {
                    trustManager = m;
                    break;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tm, null);
            sslContext = context;
        } catch (NoSuchAlgorithmException e) {
            Logger.debug("HttpUtils", "createSSLConnection e:" + e);
        } catch (KeyStoreException e) {
            Logger.debug("HttpUtils", "createSSLConnection e:" + e);
        } catch (KeyManagementException e) {
            Logger.debug("HttpUtils", "createSSLConnection e:" + e);
        }
    }

    /**
     * Returns null only when config is null; otherwise it returns a result carrying the URL.
     * onRequestStart fires just before the body is written, and onRequestEnd fires only after the
     * whole response was read, so a failed request never calls it.
     */
    public static HttpResponse httpPost(RequestConfig config, String requestData,
            final HttpListener listener) {
        if (config == null) {
            return null;
        }
        HttpURLConnection urlConnection = null;
        BufferedReader bufferedReader = null;
        HttpResponse result = new HttpResponse(config.getUrl());

        try {
            URL url = new URL(config.getUrl());
            Network network = config.getNetwork();

            if (network != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                urlConnection = (HttpURLConnection) network.openConnection(url);
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }

            if (urlConnection instanceof HttpsURLConnection) {
                initSslContext();
                // The custom factory is installed only when both static fields are set; otherwise
                // the connection keeps its default factory.
                if (sslContext != null && trustManager != null) {
                    ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
            }

            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("content-type", "application/json;charset=UTF-8");

            // Runs after the fixed headers, so a caller header with the same name, such as
            // "content-type", replaces the default value.
            applyRequestConfig(config, urlConnection);

            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);

            if (null != listener) {
                listener.onRequestStart();
            }

            OutputStream outputStream = urlConnection.getOutputStream();
            // requestData must be non-null; a null value throws NullPointerException, which lands
            // in the Throwable branch as code -1.
            outputStream.write(requestData.getBytes());

            // Any status other than exactly 200, including other 2xx codes, is read from the error
            // stream.
            if (urlConnection.getResponseCode() == 200) {
                bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));

            } else {
                bufferedReader = new BufferedReader(
                        new InputStreamReader(urlConnection.getErrorStream(), "UTF-8"));
            }

            StringBuilder buffer = new StringBuilder();
            String line;
            // readLine drops line terminators and a newline is appended after each line, so a body
            // "a\r\nb" is stored as "a\nb\n".
            while (((line = bufferedReader.readLine())) != null) {
                buffer.append(line);
                buffer.append("\n");
            }

            if (null != listener) {
                listener.onRequestEnd();
            }

            result.setContent(buffer.toString());
            result.setCode(urlConnection.getResponseCode());
            String expires = urlConnection.getHeaderField("Expires");
            result.setHeader("expires", expires);
            String cacheControl = urlConnection.getHeaderField("Cache-Control");
            result.setHeader("cache-control", cacheControl);
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so this branch must stay before
            // the IOException one to produce 3004.
            result.setCode(3004);
            result.setContent("MalformedURLException");
        } catch (IOException e) {
            Logger.debug("HttpUtils", "httpPost e:" + e);
            // Generic I/O failures get 2998, then are refined: a SocketTimeoutException becomes
            // 3001 and an UnknownHostException becomes 3003.
            result.setCode(2998);
            result.setContent("网络错误");
            if (e instanceof SocketTimeoutException) {
                result.setCode(3001);
                result.setContent("请求超时");
            } else if (e instanceof UnknownHostException) {
                result.setCode(3003);
                result.setContent("域名无效");
            }
        } catch (Throwable e) {
            result.setCode(-1);
            result.setContent("unknown network error");
            Logger.error("HttpUtils", "[httpPost] unknown error. e = " + e.getMessage());
        } finally {
            // Runs on success and on every failure path, so the reader is closed and the
            // connection released even after an exception.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.debug("HttpUtils", "httpPost e:" + e);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    private static void applyRequestConfig(RequestConfig config, HttpURLConnection urlConnection) {
        if (config == null || urlConnection == null) {
            return;
        }

        setRequestHeaders(config.getHeaders(), urlConnection);
        // A negative timeout leaves the connection default in place; zero is passed through, which
        // HttpURLConnection treats as no timeout.
        if (config.getConnectTimeout() >= 0) {
            urlConnection.setConnectTimeout(config.getConnectTimeout());
        }
        if (config.getReadTimeout() >= 0) {
            urlConnection.setReadTimeout(config.getReadTimeout());
        }
    }


    public static void setRequestHeaders(Map<String, String> headers, HttpURLConnection urlConnection) {
        if (headers == null || headers.size() == 0 || urlConnection == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Entries with an empty key are skipped; values, including null, are passed through
            // unchanged.
            if (!StringUtils.isEmpty(header.getKey())) {
                urlConnection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    /**
     * Both callbacks run on the thread that calls httpPost.
     */
    public interface HttpListener {
        void onRequestStart();

        void onRequestEnd();
    }
}
