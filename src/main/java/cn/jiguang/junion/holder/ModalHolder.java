package cn.jiguang.junion.holder;

/**
 * Holder of the native ad style: modal (style 10).
 */
public class ModalHolder extends AdHolder {

    public ModalHolder(int style) {
        super(style);
    }
}
