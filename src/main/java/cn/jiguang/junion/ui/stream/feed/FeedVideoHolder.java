/*
 * Shows one video as a card with its title, cover and duration, and opens the video page when
 * tapped. The constructor keeps the parent so that initView can size the card and its cover to the
 * parent's width at a 16:9 ratio once layout has run. bind stores the item that onClick later
 * hands to the video page.
 */
package cn.jiguang.junion.ui.stream.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.ui.stream.StreamItem;
import cn.jiguang.junion.ui.video.VideoActivity;

import java.util.List;

/**
 * 单个视频ViewHolder
 */

public class FeedVideoHolder extends ItemViewHolder<MediaInfo> implements StreamItem<MediaInfo> {

    private TextView titleView;
    private ImageView coverView;
    private TextView durationView;
    private TextView playCountView;
    private View divideView;

    /**
     * Read only inside the posted resize runnable, so it holds the constructor's parent by the
     * time that runnable runs.
     */
    private ViewGroup parentView;

    public FeedVideoHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_feed_stream_item);
        parentView = parent;
    }

    @Override
    protected void initView() {
        titleView = itemView.findViewById(R.id.tv_media_title);
        coverView = itemView.findViewById(R.id.iv_media_cover);
        durationView = itemView.findViewById(R.id.tv_media_video_time);
        playCountView = itemView.findViewById(R.id.tv_media_play_count);
        divideView = itemView.findViewById(R.id.v_play_count_divide);

        // Play count and its divider stay hidden on this card, because bind fills only the
        // title, cover and duration.
        divideView.setVisibility(View.GONE);
        playCountView.setVisibility(View.GONE);

        // Posting defers the resize until after layout, when parentView.getWidth() returns the
        // measured width rather than 0.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                if (parentView != null) {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.width = parentView.getWidth();
                    // Height is 9/16 of the width with integer division; for example, a 1080 px
                    // wide parent gives 1080 * 9 / 16 = 607 px.
                    layoutParams.height = layoutParams.width * 9 / 16;
                    itemView.setLayoutParams(layoutParams);

                    // The cover gets the same size as the card, so the image fills the whole card.
                    ViewGroup.LayoutParams coverLayoutParams = coverView.getLayoutParams();
                    coverLayoutParams.width = parentView.getWidth();
                    coverLayoutParams.height = coverLayoutParams.width * 9 / 16;
                    coverView.setLayoutParams(coverLayoutParams);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // item is set only by bind, so a click before binding opens nothing.
        if (item != null) {
            VideoActivity.start(v.getContext(), item);
        }
    }

    @Override
    public void bind(MediaInfo mediaInfo, List payload) {
        // mediaInfo must not be null, because its fields are read straight away.
        this.item = mediaInfo;
        titleView.setText(mediaInfo.getTitle());
        // The placeholder drawable shows until the cover image has loaded.
        ImageLoader2.load(coverView, mediaInfo.getImage(), R.drawable.jg_ui_bg_video_place_holder);
        // The raw duration is turned into display text by TimeFormatter.
        durationView.setText(TimeFormatter.formatDuration(mediaInfo.getDuration()));
    }

    @Override
    public View getItemView() {
        return itemView;
    }
}
