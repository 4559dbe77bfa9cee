package app.analytics.util;

/**
 * String checks of the ad classes.
 */
public final class AdUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
