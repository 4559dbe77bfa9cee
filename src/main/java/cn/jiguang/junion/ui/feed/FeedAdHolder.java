/*
 * Binds an AdEntity into a feed row. On each bind, the entity is given the row's view group
 * through request, and the entity the holder held before is reset when a different one arrives.
 */
package cn.jiguang.junion.ui.feed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jiguang.junion.data.entity.AdEntity;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

public class FeedAdHolder extends ItemViewHolder<AdEntity> {
    public FeedAdHolder(@NonNull Context context, @NonNull ViewGroup parent, @LayoutRes int layoutRes) {
        super(context, parent, layoutRes);
    }


    @Override
    protected void initView() {

    }

    @Override
    public void bind(@Nullable AdEntity data, List payloads) {
        // This is an identity comparison, so rebinding the same entity keeps its loaded state
        // instead of resetting it.
        if (item != null && data != item) {
            item.reset();
        }
        if (data != null) {
            data.request((ViewGroup) itemView);
        }
    }


}
