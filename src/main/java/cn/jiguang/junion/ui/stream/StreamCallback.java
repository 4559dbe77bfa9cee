package cn.jiguang.junion.ui.stream;

import java.util.List;

/**
 * Result of a stream load: the item to show and the rest of the buffered items.
 */
public interface StreamCallback<T> {
    void onResult(T item, List<T> remain);
}
