package cn.jiguang.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JCore library (push and analytics core; not served by any registry). Its
 * service is not rebuilt: the app key comes from the host manifest's meta-data
 * cn.jiguang.api.APP_KEY, the device is not registered (uid 0), and reports are logged.
 */
public class JCoreInterface {

    private static final String TAG = "JCore";
    private static final Map<String, Class<?>> ACTIONS = new HashMap<>();
    private static Context context;
    private static boolean debug;

    public static void initAction(String sdkName, Class<?> handler) {
        ACTIONS.put(sdkName, handler);
    }

    public static void init(Context ctx, boolean startService) {
        context = ctx.getApplicationContext();
    }

    public static String getAppKey() {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? "" : meta.getString("cn.jiguang.api.APP_KEY", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getUid() {
        return 0;
    }

    public static JSONObject fillBaseReport(JSONObject event, String type) {
        try {
            event.put("type", type);
            event.put("itime", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        return event;
    }

    public static void report(Context ctx, JSONObject data, boolean encrypt) {
        if (debug) {
            Log.d(TAG, "report " + data);
        }
    }

    public static void setDebugMode(boolean isDebug) {
        debug = isDebug;
    }
}
