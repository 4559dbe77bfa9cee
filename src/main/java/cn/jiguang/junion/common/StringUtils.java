package cn.jiguang.junion.common;

/**
 * Text checks for the plain HTTP helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
