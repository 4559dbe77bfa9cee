/*
 * Hashes a string with MD5 and returns it as lowercase hex.
 */
package com.calsator.libs.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 utils
 */
public class Md5Utils {

    /**
     * Md5
     * @param password 対応文字
     * @return　対応md5
     */
    public static String md5(String password) {
        // Produces 32 lowercase hex characters. Bytes come from the platform default charset, and
        // the result is null if MD5 is unavailable.
        String singMd5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(password.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so toHexString
                // prints "ff"; a value such as 0x0a is padded to "0a" below.
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length() < 2) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(number));
            }
            singMd5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return singMd5;
    }
}
