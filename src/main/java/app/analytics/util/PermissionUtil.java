/*
 * Package-private check of whether this app currently holds a given permission. hasPermission is
 * true only when the level is exactly PERMISSION_GRANTED.
 */
package app.analytics.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

final class PermissionUtil {
    static boolean hasPermission(Context context, @NonNull String permission) {
        boolean result = checkPermissionLevel(context, permission) == PackageManager.PERMISSION_GRANTED;
        return result;
    }

    /**
     * On Android 6.0 and later, the check depends on the app's target SDK. Targets of 23 or higher
     * use ContextCompat; lower targets use PermissionChecker, whose non-granted results also make
     * hasPermission false. Below 6.0, or if the package lookup throws, the method falls back to
     * ContextCompat.
     */
    private static int checkPermissionLevel(Context context, @NonNull String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            int targetVersion = packageInfo.applicationInfo.targetSdkVersion;
            // 适配6.0,同时适配低版本的targetSDKversion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (targetVersion >= 23) {
                    return ContextCompat.checkSelfPermission(context, permission);
                }
                return PermissionChecker.checkSelfPermission(context, permission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ContextCompat.checkSelfPermission(context, permission);
    }

}
