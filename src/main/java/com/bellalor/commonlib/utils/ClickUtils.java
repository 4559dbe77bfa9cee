/*
 * Flags rapid repeat clicks by comparing the current time with the time of the previous call. That
 * time is kept in one static field shared by both overloads, which are synchronized on the class.
 */
package com.bellalor.commonlib.utils;

import com.StringDecoder;

public class ClickUtils {

    private final static String TAG = StringDecoder.decode(new byte[]{}, "");

    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int SPACE_TIME = 500;
    private static long lastClickTime = 0;

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime <= SPACE_TIME) {
            isClick2 = true;
        } else {
            isClick2 = false;
        }
        // Updated on every call, even one that is flagged, so taps that keep arriving within the
        // window keep being reported as double clicks.
        lastClickTime = currentTime;
        return isClick2;
    }


    public synchronized static boolean isDoubleClick(long clickTime) {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime <= clickTime) {
            isClick2 = true;
        } else {
            isClick2 = false;
        }
        lastClickTime = currentTime;
        return isClick2;
    }
}
