/*
 * Sends ad statistics reports to the analytics server's Total endpoint, each one on a new
 * background thread. The public report methods differ only in the totalType code they pass (0
 * info, 1 warning, 2 info with channel, 3 duration, 4 error) and in the platform value, which is 1
 * everywhere except reportDuration. A static medium code is shared by all calls. It is read from
 * the default SharedPreferences key AD_MediumCode while still empty, then copied into every
 * AdReport together with the package name, position data and Build.SERIAL.
 */
package app.analytics.util;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import app.ad.config.AdLogEntry;
import app.ad.config.AdReport;
import app.net.api.ApiLogCallback;
import app.net.api.ApiService;
import app.net.api.HttpMethod;
import app.net.api.HttpRequest;

/**
 * <p/>
 * 统计请求
 */
public final class ApiStats {

    /**
     * An empty value means not yet loaded, so each later report tries the preference read again
     * until a non-empty code is found.
     */
    private static String mediumCode = "";

    /**
     * @param context      Context
     * @param code         位置
     * @param mPlatform    广告平台
     * @param positionType 广告类型
     */
    public static void reportDuration(Context context, int mPlatform, int positionType, String code) {
        // This is the only report that passes the caller's platform through. It uses type 3.
        ApiStats.sendTotal(context, null, mPlatform, positionType, code, 3);
    }


    public static void reportInfo(Context context, int positionType, String code) {
        ApiStats.sendTotal(context, null, 1, positionType, code, 0);
    }


    public static void reportInfoWithChannel(Context context, int positionType, String code, String description) {
        // The code is loaded here, on the caller's thread, so the log entry built below already
        // carries it. sendTotal checks it again on its own thread.
        if (AdUtils.isEmpty(mediumCode) && context != null) {
            mediumCode = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("AD_MediumCode", "");
        }
        // The entry holds the medium code, description and serial, and becomes the report's data
        // field.
        AdLogEntry logEntry = new AdLogEntry();
        logEntry.mediumCode = mediumCode;
        logEntry.description = description;
        logEntry.serialNo = Build.SERIAL;
        ApiStats.sendTotal(context, logEntry, 1, positionType, code, 2);
    }

    /**
     * Returns at once. The preference read, report building and request all run on a new unpooled
     * thread, and executeAsync hands the request off again, so callers never see the result or any
     * failure.
     */
    private static void sendTotal(final Context context, final AdLogEntry entry, final int mPlatform, final int positionType, final String code, final int type) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AdUtils.isEmpty(mediumCode)) {
                    if (context != null) {
                        mediumCode = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("AD_MediumCode", "");
                    }
                }
                AdReport requestUtil = new AdReport();
                requestUtil.mediumCode = mediumCode;
                requestUtil.packageName = context.getPackageName();
                requestUtil.totalType = type;
                requestUtil.positionCode = code;
                requestUtil.positionType = positionType;
                requestUtil.adPlatform = mPlatform;
                requestUtil.serialNo = Build.SERIAL;
                // Only type 2 passes an entry. For the other types, data keeps whatever default
                // AdReport gives it.
                if (entry != null) {
                    requestUtil.data = entry;
                }
                ApiService apiService = ApiService.getInstance();
                String body = requestUtil.toString();
                Log.e("ApiService", "post total:" + body);
                // The URL is the base from system property app.analytics.server, or the built-in
                // default, with Total appended.
                HttpRequest.Builder builder = new HttpRequest.Builder().setUrl(System.getProperty("app.analytics.server", "https://m.analytics.example:8091/api/") + "Total");
                builder.method = HttpMethod.POST;
                HttpRequest.Builder headerBuilder = builder.addHeader("Content-Type", "application/json; charset=UTF-8");
                headerBuilder.body = body;
                // ApiLogCallback receives the response. Nothing is reported back to the caller.
                HttpRequest request = HttpRequest.create(headerBuilder, new ApiLogCallback(apiService));
                request.executeAsync();
            }
        }).start();
    }

    public static void reportWarning(Context context, int positionType, String code) {
        ApiStats.sendTotal(context, null, 1, positionType, code, 1);
    }


    public static void reportError(Context context, int positionType, String code) {
        ApiStats.sendTotal(context, null, 1, positionType, code, 4);
    }
}
