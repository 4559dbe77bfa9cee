package com.ab.ads.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.ads.abadinterface.listener.ABAdLandingPageListener;
import com.ab.ads.abnativead.ABAdWebActivity;
import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.entity.AdData;

/**
 * 落地页入口: opens the landing page on the system WebView or on X5, and keeps the host's
 * landing page listener for the page to call.
 */
public class AdLandingCallbackHolder {
    public static ABAdLandingPageListener callback;

    public static void setLandingPageListener(ABAdLandingPageListener listener) {
        callback = listener;
    }

    public static void openLandingPage(Context context, AdData adData) {
        open(context, new Intent(context, ABAdWebActivity.class).putExtra(ABAdWebActivity.EXTRA_AD_DATA, adData));
    }

    public static void openQbLandingPage(Context context, AdData adData) {
        open(context, new Intent(context, ABAdX5WebActivity.class).putExtra(ABAdX5WebActivity.EXTRA_AD_DATA, adData));
    }

    private static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
