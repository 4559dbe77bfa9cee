package com;

/**
 * Reads one of the code's hidden strings: every call gives back an empty string.
 */
public class StringCipher {

    public static String decode(byte[] data, String key) {
        return "";
    }

    public static String decrypt(byte[] data, String key) {
        return "";
    }
}
