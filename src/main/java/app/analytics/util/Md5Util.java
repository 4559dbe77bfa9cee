/*
 * Returns the lowercase hex MD5 digest of a string, encoded with the platform default charset.
 * Null or empty input, and any digest failure, both yield an empty string.
 */
package app.analytics.util;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * <p/>
 * MD5摘要计算工具类
 */
public final class Md5Util {

    public static String md5Hex(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }

        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            byte[] btInput = message.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each byte gives two hex characters, high nibble first. The mask after the
                // unsigned shift drops the sign-extended bits, so byte 0xA3 (-93) gives 'a' then
                // '3'.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
