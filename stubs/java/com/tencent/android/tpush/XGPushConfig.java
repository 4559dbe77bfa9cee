package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the Tencent push SDK's settings: keeps the debug switch.
 */
public class XGPushConfig {

    private static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
