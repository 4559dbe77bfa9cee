package cn.jiguang.junion.common.ui.widget.jelly;

/**
 * Told of each state change of a pull container, and of the refresh or load it starts.
 */
public interface JellyStateListener {
    void onStateChanged(JellyState state);

    void onRefresh();

    void onLoadMore();
}
