package com.bellalor.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.StringDecoder;

public class CheckPermissionUtils {

    private static String[] PERMISSIONS_STORAGE = {StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Checks if a permission is granted to the caller or this app
     *
     * @param context    given context
     * @param permission to check
     * @return true if permission is granted, false if not granted or the check fails.
     */
    public static boolean check(Context context, String permission) {
        try {
            int res = context.checkCallingOrSelfPermission(permission);
            if (res == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断sd卡读写权限
     */
    public static boolean verifyStoragePermissions(Context activity) {
        try {
            boolean b = check(activity, StringDecoder.decode(new byte[]{}, ""));
            if (b) {
                return true;
            }
            boolean c = check(activity, StringDecoder.decode(new byte[]{}, ""));
            if (c) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
