package cn.jiguang.junion.recycler;

/**
 * Asked whether a list has more, and told to load it when its end comes into view.
 */
public interface LoadMoreListener {
    void onLoadMore();

    boolean hasMore();
}
