package com.calsator.libs.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.calsator.libs.QYSdk;

public class AdTargetUtils {

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static boolean isAppInstalled(String pkgName) {
        return PackageUtils.isPackageInstalled(QYSdk.getAppContext(), pkgName);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    /**
     * 应用商店版本：系统自带商店的 versionName，未安装时为空
     */
    public static String getStoreVersion() {
        Context context = QYSdk.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo("com.android.vending", 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
