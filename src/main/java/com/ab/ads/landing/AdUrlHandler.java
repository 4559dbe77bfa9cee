package com.ab.ads.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.Utils;

/**
 * 非网页地址处理: opens a deep link or market url in the app that handles it.
 */
public class AdUrlHandler {
    private static Context appContext;

    public static void init() {
        appContext = Utils.getContext();
    }

    /**
     * @return true when an app took the url
     */
    public static boolean openUrl(Context context, String url) {
        Context ctx = context != null ? context : appContext;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.w("AdUrlHandler", "no app for " + url, true);
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
