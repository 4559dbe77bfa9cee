package cn.jiguang.junion.common.ui.widget.jelly;

/**
 * State of a pull container; every state above SCROLL is a running refresh, load or reset.
 */
public enum JellyState {
    NORMAL(0),
    SCROLL(1),
    REFRESH(2),
    LOAD_MORE(3),
    RESET(4);

    public final int value;

    JellyState(int value) {
        this.value = value;
    }
}
