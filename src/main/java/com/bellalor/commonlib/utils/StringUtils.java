/*
 * Checks whether a string is blank or equal to fixed decoded values, and splits a cookie string
 * after removing two decoded substrings.
 */
package com.bellalor.commonlib.utils;

import com.StringDecoder;

/**
 * 部分字符串辅助方法
 */

public class StringUtils {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * 判断字符串是否为空或只包含空格
     *
     * @param value 需判断的字符串
     */
    public static boolean isEmpty(String value) {
        // True for null, for whitespace-only strings, and for a string equal to the decoded
        // constant.
        if (value == null || value.trim().length() == 0 || value.equals(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为空（用于上报前的校验）
     */
    public static boolean isEmptyForReport(String value) {
        // Same as isEmpty, but a second decoded constant also counts as empty.
        if (value == null || value.trim().length() == 0 || value.equals(StringDecoder.decode(new byte[]{}, "")) || value.equals(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        return false;
    }

    /**
     * 剔除指定字符后拆分为数组，为空时返回 null
     */
    public static String[] replaceAndSplit(String cookies) {
        String[] strings = null;
        // Blank input returns null, not an empty array.
        if (!isEmpty(cookies)) {
            // Both decoded substrings are removed before splitting, and split treats its decoded
            // argument as a regular expression.
            strings = cookies
                    .replace(StringDecoder.decode(new byte[]{}, ""), "")
                    .replace(StringDecoder.decode(new byte[]{}, ""), "")
                    .split(StringDecoder.decode(new byte[]{}, ""));
        }
        return strings;
    }
}
