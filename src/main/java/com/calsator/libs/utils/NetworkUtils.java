package com.calsator.libs.utils;

import android.content.Context;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return context != null && NetworkUtils2.getNetworkType2(context) != 0;
    }
}
