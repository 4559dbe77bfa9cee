package com.umeng.analytics.provb.h;

import android.content.Context;

/**
 * The FAD SDK's mediation core, of which only what the joined log classes read is here: its init
 * (which would set the medium code and the debug and report switches), config and ad wrappers stay
 * out (README), so the code is empty and both switches are off.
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
