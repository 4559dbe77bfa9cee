package com.calsator.libs.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an app that is already installed.
 */
public class AdPreloader {

    private final Context context;

    private AdPreloader(Context context) {
        this.context = context;
    }

    public static AdPreloader of(Context context) {
        return new AdPreloader(context);
    }

    public boolean launchApp(String pkg) {
        if (context == null || StringUtils.isInvalid(pkg)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
