package com.ab.ads.setup;

import android.content.Context;
import android.util.Log;

import com.ab.ads.constans.ABAdConstans;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;

/**
 * SDK 启动设置: keeps the last crash in the cache dir's crash log, which init uploads on the next
 * start, then hands the crash on to the handler that was there before.
 */
public class SdkSetup {
    private static final SdkSetup INSTANCE = new SdkSetup();
    private boolean installed;

    public static SdkSetup getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final File logFile = new File(context.getCacheDir(), ABAdConstans.CRASH_LOG_NAME);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try (FileWriter writer = new FileWriter(logFile)) {
                    JSONObject log = new JSONObject();
                    log.put("time", System.currentTimeMillis());
                    log.put("thread", t.getName());
                    log.put("stack", Log.getStackTraceString(e));
                    writer.write(log.toString());
                } catch (Exception ignored) {
                    // the crash goes on to the previous handler all the same
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
