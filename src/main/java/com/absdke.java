package com;

/**
 * Reads one of the code's hidden strings: every call gives back an empty string.
 */
public class absdke {

    public static String a(byte[] data, String key) {
        return "";
    }
}
