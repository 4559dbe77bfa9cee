package com.talrirex.prineto.utils;

import android.util.Log;

import com.talrirex.prineto.ad.BaseConstants;

/**
 * Log, while BaseConstants.OPEN_LOG is on.
 */
public class L {

    private static final String TAG = "BirdsADEngine";

    public static void i(String msg) {
        if (BaseConstants.OPEN_LOG) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (BaseConstants.OPEN_LOG) {
            Log.e(TAG, msg);
        }
    }
}
