package cn.jiguang.junion.holder;

/**
 * Holder of the native ad style: any other style.
 */
public class DefaultHolder extends AdHolder {

    public DefaultHolder(int style) {
        super(style);
    }
}
