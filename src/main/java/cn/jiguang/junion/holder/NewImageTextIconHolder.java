package cn.jiguang.junion.holder;

/**
 * Holder of the native ad style: image, text and icon, second layout (style 2).
 */
public class NewImageTextIconHolder extends AdHolder {

    public NewImageTextIconHolder(int style) {
        super(style);
    }
}
