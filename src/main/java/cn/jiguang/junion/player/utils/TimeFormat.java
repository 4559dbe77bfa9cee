package cn.jiguang.junion.player.utils;

import java.util.Locale;

/**
 * Play time in ms as "mm:ss".
 */
public class TimeFormat {

    public static String format(int ms) {
        int seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
