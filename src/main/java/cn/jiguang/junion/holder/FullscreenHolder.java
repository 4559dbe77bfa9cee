package cn.jiguang.junion.holder;

/**
 * Holder of the native ad style: full screen (style 3).
 */
public class FullscreenHolder extends AdHolder {

    public FullscreenHolder(int style) {
        super(style);
    }
}
