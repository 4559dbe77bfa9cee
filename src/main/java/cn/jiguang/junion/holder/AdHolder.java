package cn.jiguang.junion.holder;

/**
 * A reusable holder of one native ad style; AdManager pools holders by style.
 */
public abstract class AdHolder {

    private final int style;

    protected AdHolder(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
