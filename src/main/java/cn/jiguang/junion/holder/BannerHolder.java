package cn.jiguang.junion.holder;

/**
 * Holder of the native ad style: banner (style 4).
 */
public class BannerHolder extends AdHolder {

    public BannerHolder(int style) {
        super(style);
    }
}
