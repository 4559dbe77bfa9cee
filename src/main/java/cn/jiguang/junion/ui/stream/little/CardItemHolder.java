/*
 * Draws one portrait card, with a rounded cover, a like count and a provider name, for the
 * horizontal list in CardStreamHolder. The size comes from the screen width rather than from the
 * parent, so every card in the list has the same size.
 */
package cn.jiguang.junion.ui.stream.little;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

/**
 * 小视频卡片单个视频播放
 */

public class CardItemHolder extends ItemViewHolder<MediaInfo> {

    private TextView cpNameView;
    private TextView likeCountView;
    private ImageView coverView;

    public CardItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_item_card_stream);
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.cover);
        cpNameView = itemView.findViewById(R.id.cp_name);
        likeCountView = itemView.findViewById(R.id.like_count);

        // Two fifths of the screen width minus 16 dp; for example, a 1080 px screen with 16 dp
        // equal to 48 px gives (1080 - 48) * 2 / 5 = 412 px.
        int width = (ScreenUtils.getScreenWidth(itemView.getContext()) - ScreenUtils.dpToPx(itemView.getContext(), 16)) * 2 / 5;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = width;
        // The card is portrait at 16:9, so a 412 px width gives 412 * 16 / 9 = 732 px of height.
        layoutParams.height = width * 16 / 9;
        itemView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams coverLayoutParams = coverView.getLayoutParams();
        coverLayoutParams.width = width;
        coverLayoutParams.height = width * 16 / 9;
        coverView.setLayoutParams(coverLayoutParams);
    }

    @Override
    public void bind(MediaInfo mediaInfo, List<MediaInfo> payload) {
        // The cover corners are rounded by 3 dp, and a vertical placeholder is shown while the
        // image loads.
        ImageLoader2.loadRounded(coverView, mediaInfo.getImage(), ScreenUtils.dpToPx(coverView.getContext(), 3), R.drawable.jg_ui_bg_video_place_holder_vertical);
        likeCountView.setText(NumberFormatter.formatCount(mediaInfo.getLike_num()));
        // getProvider() must not return null here, because its name is read directly.
        cpNameView.setText(mediaInfo.getProvider().getName());
    }

}
