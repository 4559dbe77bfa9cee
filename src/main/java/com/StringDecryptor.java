package com;

/**
 * Reads one of the code's hidden strings: every call gives back an empty string.
 */
public class StringDecryptor {

    public static String decrypt(byte[] data, String key) {
        return "";
    }
}
