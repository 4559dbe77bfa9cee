package com.ab.ads.abadinterface.entity;

/**
 * 广告尺寸 in pixels
 */
public class ABAdSize {
    private final int width;
    private final int height;

    public ABAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
