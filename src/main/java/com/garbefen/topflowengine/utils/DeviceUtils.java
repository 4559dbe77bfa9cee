package com.garbefen.topflowengine.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.garbefen.topflowengine.entity.AppConfig;

/**
 * Process, device and platform facts the engine asks for.
 */
public class DeviceUtils {

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True when more than one platform was started, so a failed ad can fall back to another
     * platform; otherwise the engine retries the same one through PlatformLoader.
     */
    public static boolean isSdkAvailable() {
        int count = 0;
        for (boolean enabled : new boolean[]{AppConfig.csjEnabled, AppConfig.ylhEnabled, AppConfig.wwEnabled,
                AppConfig.sigMobEnabled, AppConfig.qysEnabled, AppConfig.ksEnabled, AppConfig.xfEnabled, AppConfig.fnEnabled}) {
            if (enabled) {
                count++;
            }
        }
        return count > 1;
    }
}
