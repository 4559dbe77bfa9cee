package com.umeng.analytics.provb.h;

import android.content.Context;

/**
 * The FAD SDK's mediation core, with only what the log classes read: nothing sets the medium code
 * or the debug and report switches, so the code is empty and both switches are off.
 */
public class ADShow {

    public static String MediumCode = "";

    public static boolean isDebug() {
        return false;
    }

    public static boolean isRt(Context context) {
        return false;
    }
}
