package cn.jiguang.junion.ui.stream;

import android.view.View;

import java.util.List;

/**
 * A card a stream shows: its view, and binding an item (with the other items) to it.
 */
public interface StreamItem<T> {
    View getItemView();

    void bind(T item, List<T> items);
}
