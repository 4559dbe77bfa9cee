package cn.jiguang.junion.holder;

/**
 * Holder of the native ad style: image, text and icon (style 1).
 */
public class ImageTextIconHolder extends AdHolder {

    public ImageTextIconHolder(int style) {
        super(style);
    }
}
