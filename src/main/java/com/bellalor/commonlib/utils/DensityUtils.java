package com.bellalor.commonlib.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DensityUtils {

    public static int getMetricsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
