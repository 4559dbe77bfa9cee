/*
 * Builds an ItemViewHolder for a view type; SingleTypeAdapter reads its type argument as the item
 * class.
 */
package cn.jiguang.junion.recycler;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewHolderFactory<D> {
    ItemViewHolder<D> createViewHolder(Context context, ViewGroup parent, int viewType);
}
