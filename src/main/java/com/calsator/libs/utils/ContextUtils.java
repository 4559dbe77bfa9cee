package com.calsator.libs.utils;

import android.app.Activity;
import android.content.Context;

public class ContextUtils {

    /**
     * A null context, or an activity that is finishing or destroyed, can no longer host an ad.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * Ads are disabled for a context that can no longer host them.
     */
    public static boolean isAdDisabled(Context context) {
        return isContextInvalid(context);
    }
}
