package cn.jiguang.junion.common.util;

import java.util.Locale;
import java.util.Random;

/**
 * Number checks, random picks and count display ("9999", "1.2万", "3.4亿").
 */
public class NumberFormatter {

    private static final Random random = new Random();

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A random int from 0 up to, not including, bound; 0 when bound is not positive.
     */
    public static int randomInt(int bound) {
        return bound <= 0 ? 0 : random.nextInt(bound);
    }

    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(0, count));
        }
        if (count < 100000000) {
            return String.format(Locale.CHINA, "%.1f万", count / 10000f);
        }
        return String.format(Locale.CHINA, "%.1f亿", count / 100000000f);
    }
}
