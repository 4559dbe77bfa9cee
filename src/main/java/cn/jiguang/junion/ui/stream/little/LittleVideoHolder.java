/*
 * Shows one portrait little video card with a cover and a title, and on tap opens the little video
 * page with just that video. The constructor posts a resize to the parent so the card takes the
 * parent's laid-out width at a 9:16 portrait ratio. bind stores the item that onClick later hands
 * to the page.
 */
package cn.jiguang.junion.ui.stream.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.stream.StreamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频播放Item
 */

public class LittleVideoHolder extends ItemViewHolder<MediaInfo> implements StreamItem<MediaInfo> {

    private ImageView coverView;
    private TextView titleView;

    public LittleVideoHolder(Context context, final ViewGroup parent) {
        super(context, parent, R.layout.jg_little_stream_item);
        if (parent != null) {
            // Posted so that getWidth() reports the parent's laid-out width instead of 0; with a
            // null parent the card keeps its layout size.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    int width = parent.getWidth();
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    layoutParams.width = width;
                    // Height is 16/9 of the width; for example, 1080 px wide gives 1080 * 16 / 9 =
                    // 1920 px.
                    layoutParams.height = layoutParams.width * 16 / 9;
                    itemView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.little_video_cover);
        titleView = itemView.findViewById(R.id.little_title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // item is set only by bind, so a tap before binding opens nothing.
        if (item != null) {
            // The page gets a new list that holds only this item.
            List<MediaInfo> videoList = new ArrayList<>();
            videoList.add(item);
            JGLittleVideoActivity.start(v.getContext(), videoList);
        }
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void bind(MediaInfo mediaInfo, List list) {
        // mediaInfo must not be null, because its fields are read straight away.
        this.item = mediaInfo;
        // The placeholder drawable shows until the cover has loaded.
        ImageLoader2.load(coverView, mediaInfo.getImage(), R.drawable.jg_little_bg);
        titleView.setText(mediaInfo.getTitle());
    }
}
