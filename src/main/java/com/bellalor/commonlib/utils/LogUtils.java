package com.bellalor.commonlib.utils;

import android.util.Log;

/**
 * 日志输出; the last argument of each call marks whether the line is kept, so false drops it.
 */
public class LogUtils {

    public static boolean DEBUG_MODE = false;

    public static void d(String tag, String msg, boolean show) {
        if (show) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, boolean show) {
        if (show) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String msg, boolean show) {
        w(LogUtils.class.getSimpleName(), msg, show);
    }

    public static void e(String tag, String msg, boolean show) {
        if (show) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, boolean show) {
        e(LogUtils.class.getSimpleName(), msg, show);
    }
}
