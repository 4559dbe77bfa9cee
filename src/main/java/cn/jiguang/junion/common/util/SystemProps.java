package cn.jiguang.junion.common.util;

import android.content.Context;

/**
 * Reads an Android system property, "" when it cannot be read.
 */
public class SystemProps {

    public static String a(Context context, String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Object value = props.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
