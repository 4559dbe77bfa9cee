/*
 * Log helpers that append the same fixed suffix to every tag. logDebug logs at info level when
 * ADShow reports debug or isRt(null), and at debug level otherwise. logError also posts the tagged
 * message and throwable text through PostLogTask on a new thread.
 */
package app.analytics.util;

import android.util.Log;

import com.umeng.analytics.provb.h.ADShow;

/**
 * <p/>
 * Log调试工具类
 */
public final class Logger {

    /**
     * 日志打印级别
     *
     * @param tag       日志标签
     * @param logString 日志信息
     */
    public static void logDebug(String tag, String logString) {
        if (ADShow.isDebug() || ADShow.isRt(null)) {
            Log.i(tag + "5.0.15.010100", logString);
        } else {
            Log.d(tag + "5.0.15.010100", logString);
        }
    }

    public static void logInfo(String tag, String logString) {
        Log.i(tag + "5.0.15.010100", logString);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag + "5.0.15.010100", message, throwable);

        // The throwable is appended through its toString(), so only its class and message are
        // posted, not the stack trace.
        String description = tag + "5.0.15.010100>>" + message + throwable;
        new Thread(new PostLogTask(description)).start();
    }

}
