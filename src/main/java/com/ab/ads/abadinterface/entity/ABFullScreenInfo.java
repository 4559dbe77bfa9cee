package com.ab.ads.abadinterface.entity;

/**
 * 全屏视频参数: 1 portrait, 2 landscape.
 */
public class ABFullScreenInfo {
    private int orientation;
    private int width;
    private int height;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
