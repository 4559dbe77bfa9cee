/*
 * Uses the jg_feed_ad_item layout and looks up no child views, so all rendering is left to the
 * AdEntity, which receives the item view as its container.
 */
package cn.jiguang.junion.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.junion.R;
import cn.jiguang.junion.data.entity.AdEntity;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

/**
 * 广告ViewHolder
 * 切换数据时重置旧广告，并请求展示新广告
 */
public class FeedAdViewHolder extends ItemViewHolder<AdEntity> {

    public FeedAdViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_feed_ad_item);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void bind(final AdEntity ad, List payloads) {

        // Compared by reference, so rebinding the same ad instance skips the reset, while a null
        // ad still resets the old one.
        if (this.item != null && ad != this.item) {

            item.reset();
        }

        if (ad != null) {

            // itemView is cast to ViewGroup, so the layout root must be one.
            ad.request((ViewGroup) itemView);
        }
    }
}
