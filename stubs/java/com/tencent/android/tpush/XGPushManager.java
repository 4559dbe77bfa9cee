package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the Tencent push SDK's manager (a device push service; not served by any
 * registry): it keeps the context it is registered with; no push ever arrives.
 */
public class XGPushManager {

    private static Context context;

    public static void registerPush(Context context) {
        XGPushManager.context = context.getApplicationContext();
    }
}
