package com.qq.e.ads.nativ;

/**
 * Stand-in for the Tencent GDT ad SDK's express ad size (not served by any registry).
 */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
