/*
 * Reads the default display's metrics through WindowManager. Density, scaled density, width and
 * height are cached in static fields after the first positive reading and are used by the dp, sp
 * and px conversions.
 */
package cn.jiguang.junion.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 取屏幕当前宽度(单位：像素)
 */
public class ScreenUtils {

    private static float density = -1;

    private static float scaledDensity = -1;

    private static int screenWidth = -1;

    private static int screenHeight = -1;

    /**
     * Only a NullPointerException is caught, such as one from a null context or window service. It
     * yields EmptyDisplayMetrics, whose sizes and densities are all zero.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = null;
        try {
            dm = new DisplayMetrics();
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
        } catch (NullPointerException e) {
            Logger.b("FSScreen", e.getMessage());
            dm = new EmptyDisplayMetrics();
        }
        return dm;
    }

    public static int getOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return Configuration.ORIENTATION_PORTRAIT;
        } else {
            return Configuration.ORIENTATION_UNDEFINED;
        }
    }

    /**
     * DisplayMetrics.density
     */
    public static float getDensity(Context context) {
        // A zero from EmptyDisplayMetrics is not treated as cached, so the next call reads the
        // metrics again.
        if (density <= 0) {
            density = getDisplayMetrics(context).density;
        }
        return density;
    }

    /**
     * DisplayMetrics.scaledDensity
     */
    public static float getScaledDensity(Context context) {
        if (scaledDensity <= 0) {
            scaledDensity = getDisplayMetrics(context).scaledDensity;
        }
        return scaledDensity;
    }


    public static int getScreenWidth(Context context) {
        // Once positive, the width is never read again, so a later rotation or resize does not
        // change it. The same holds for the height.
        if(screenWidth>0){
            return screenWidth;
        }else {
            DisplayMetrics dm = getDisplayMetrics(context);
             screenWidth = dm.widthPixels;
            return screenWidth;
        }
    }


    public static int getScreenHeight(Context context) {
        if(screenHeight>0){
            return screenHeight;
        }else {
            DisplayMetrics dm = getDisplayMetrics(context);
            screenHeight = dm.heightPixels;
            return screenHeight;
        }
    }


    /**
     * Not cached, so each call reflects the current display metrics.
     */
    public static int getRawScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }


    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // For example, 100 px at density 3 is 33.33 + 0.5, which truncates to 33 dp.
        return (int) (px / getDensity(context) + 0.5f);
    }


    //sp转换px
    public static int spToPx(Context context, int sp) {
        // Uses scaledDensity, which includes the user's font scale. For example, 14 sp at 3.3 is
        // 46.2 + 0.5, giving 46 px.
        return (int) (sp * getScaledDensity(context) + 0.5f);
    }

    static class EmptyDisplayMetrics extends DisplayMetrics {

        public EmptyDisplayMetrics() {
            widthPixels = 0;
            heightPixels = 0;
            density = 0;
            densityDpi = DisplayMetrics.DENSITY_LOW;
            scaledDensity = 0;
            xdpi = 0;
            ydpi = 0;
        }
    }
}
