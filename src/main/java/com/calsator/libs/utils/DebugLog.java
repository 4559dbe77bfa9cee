/*
 * Writes debug messages to logcat only after setEnabled(true); the flag starts false. Long text is
 * split across numbered tags.
 */
package com.calsator.libs.utils;

import android.util.Log;

public final class DebugLog {

    private static boolean enabled;

    public static void setEnabled(boolean isShow) {
        enabled = isShow;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Emits the message in 2000-character slices tagged "acmeDebug0", "acmeDebug1" and so on, up
     * to 100 slices. Text past 200,000 characters is dropped. Example: 4500 characters log as
     * 0-1999, 2000-3999 and 4000-4499 under three tags. msg must not be null while logging is
     * enabled.
     */
    public static void logVerbose(String msg) {

        if (!enabled) {
            return;
        }

        int magnitude = 2000;
        int maxCount = 100;

        int limit = magnitude;

        int init = 0;

        String partMessage;

        int length = msg.length();

        int count = 0;

        while (count < maxCount) {

            if (length <= limit) {
                Log.v("acmeDebug" + count, msg.substring(init, length));
                return;
            }

            partMessage = msg.substring(init, limit);

            Log.v("acmeDebug" + count, partMessage);

            init = init + magnitude;
            limit = init + magnitude;
            count++;

        }
    }

    /**
     * Uses the same slicing as logVerbose, at error level.
     */
    public static void logError(String msg) {

        if (!enabled) {
            return;
        }

        int magnitude = 2000;
        int maxCount = 100;

        int limit = magnitude;

        int init = 0;

        String partMessage;

        int length = msg.length();

        int count = 0;

        while (count < maxCount) {

            if (length <= limit) {
                Log.e("acmeDebug" + count, msg.substring(init, length));
                return;
            }

            partMessage = msg.substring(init, limit);

            Log.e("acmeDebug" + count, partMessage);

            init = init + magnitude;

            limit = init + magnitude;

            count++;


        }
    }

}
