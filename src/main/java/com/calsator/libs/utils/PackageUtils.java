/*
 * Checks whether a package name appears among the installed packages the PackageManager returns.
 */
package com.calsator.libs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/** *
 * 检测手机上是否安装了指定的软件
 *
 */
public class PackageUtils {


    /**
     * Scans getInstalledPackages(0) linearly, and matching is exact and case-sensitive. A null
     * argument, an exception from the query or an empty list all give false.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        //pkgName是判定是否安装的应用的包名，自己指定
        if (context == null || pkgName == null) {
            return false;
        }

        List<PackageInfo> pInfos = null; //获取手机里安装的所有APK信息
        try {
            pInfos = context.getPackageManager()
                    .getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pInfos == null || pInfos.size() == 0) { //如果没有安装的apk
            return false;
        }


        for (PackageInfo info : pInfos) {
            String packName = info.packageName;
            if (pkgName.equals(packName)) { //如果安装，则返回true
                return true;
            }
        }
        return false;
    }


}
