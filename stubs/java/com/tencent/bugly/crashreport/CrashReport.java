package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent Bugly's crash reporter. The served com.tencent.bugly:crashreport 4.1.9.3
 * is left out: under Robolectric its uncaught-exception handler sends the crash to its own hosts
 * (a run may reach no host but 127.0.0.1) and then ends the process. Crashes go to the usual
 * handler here; this only notes the call.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "initCrashReport " + appId);
    }
}
