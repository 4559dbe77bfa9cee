package cn.jiguang.junion.common.ui.widget.jelly;

/**
 * Told when the user pulls down to refresh or up to load more.
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
