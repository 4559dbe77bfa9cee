package com.calsator.libs.utils;

public class StringUtils {

    /**
     * null, blank and the text "null" are invalid.
     */
    public static boolean isInvalid(String str) {
        return ImageLoader2.isBlank(str);
    }

    public static int parseIntSafe(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
