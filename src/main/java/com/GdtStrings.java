package com;

/**
 * Reads one of the code's hidden strings. By the owner's rule nothing is decoded here: every call
 * gives back an empty string, so that the callers compile and run.
 */
public class GdtStrings {

    public static String decode(byte[] data, String key) {
        return "";
    }
}
