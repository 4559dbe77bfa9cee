package com.calsator.libs.open;

/**
 * 广告图片接受的宽高（像素）
 */
public class AdParameter {
    private final int imgAcceptedWidth;
    private final int imgAcceptedHeight;

    public AdParameter(int imgAcceptedWidth, int imgAcceptedHeight) {
        this.imgAcceptedWidth = imgAcceptedWidth;
        this.imgAcceptedHeight = imgAcceptedHeight;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }
}
