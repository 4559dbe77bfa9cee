package com.download.library;

/**
 * Stand-in for the Downloader library's download details; the app only passes it on.
 */
public class Extra {
}
