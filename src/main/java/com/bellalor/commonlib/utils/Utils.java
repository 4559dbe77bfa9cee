/*
 * Holds the application Context in a static field after init and hands it out through getContext.
 */
package com.bellalor.commonlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.StringDecoder;

/**
 * appContext 获取
 *
 */

public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private Utils() {
        // Throws even when the constructor is called through reflection, so no instance ever
        // exists.
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(@NonNull final Context context) {
        // The application context is stored rather than the passed one, so the static field does
        // not hold an Activity.
        Utils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        // Throws until init has been called.
        if (context != null) return context;
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
    }
}
