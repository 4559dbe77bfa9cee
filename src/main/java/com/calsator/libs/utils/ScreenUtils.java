package com.calsator.libs.utils;

import android.app.Application;
import android.util.DisplayMetrics;

public class ScreenUtils {

    private static DisplayMetrics metrics = new DisplayMetrics();

    public static void init(Application app) {
        metrics = app.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        return metrics.heightPixels;
    }

    public static double getScreenPixelDensity() {
        return metrics.density;
    }

    public static int getDpi() {
        return metrics.densityDpi;
    }

    public static int getScreenDensity() {
        return (int) metrics.density;
    }

    /**
     * Diagonal in inches from the physical pixels per inch; 0 when the metrics are unknown.
     */
    public static float getScreenInch() {
        if (metrics.xdpi <= 0 || metrics.ydpi <= 0) {
            return 0;
        }
        double w = metrics.widthPixels / metrics.xdpi;
        double h = metrics.heightPixels / metrics.ydpi;
        return (float) Math.sqrt(w * w + h * h);
    }
}
