/*
 * Binds a MediaInfo into a list row showing its title, a rounded cover, the provider name and a
 * formatted duration. The constructor sizes the cover from the screen width once per holder, and
 * bind fills the views on each call. cpHeadView and playerContainer are looked up but not used in
 * this class.
 */
package cn.jiguang.junion.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

public class MediaDetailViewHolder extends ItemViewHolder<MediaInfo> {

    public TextView cpNameView;
    public TextView titleView;
    public ImageView coverView;
    public ImageView cpHeadView;
    public ViewGroup playerContainer;
    public TextView durationView;

    public MediaDetailViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_item_media_detail);

        // A null parent counts as zero padding.
        int widthPadding = parent == null ? 0 : parent.getPaddingLeft();
        int heightPadding = parent == null ? 0 : parent.getPaddingRight();
        // The cover takes 35% of the screen width minus the parent's left and right padding, at
        // 16:9: a 1080px screen with 20px on each side gives (1080 - 40) * 0.35 = 364, and height
        // 364 * 9 / 16 = 204 after integer division.
        int coverWidth = (int) ((ScreenUtils.getScreenWidth(itemView.getContext()) - widthPadding - heightPadding) * 0.35);
        int coverHeight = coverWidth * 9 / 16;

        // coverView must already be found by initView at this point, or getLayoutParams throws a
        // NullPointerException.
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = coverWidth;
        layoutParams.height = coverHeight;
        coverView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView() {
        cpNameView = (TextView) itemView.findViewById(R.id.tv_cp_name);
        titleView = (TextView) itemView.findViewById(R.id.tv_media_title);
        coverView = (ImageView) itemView.findViewById(R.id.iv_media_cover);
        cpHeadView = (ImageView) itemView.findViewById(R.id.iv_cp_head);
        playerContainer = (ViewGroup) itemView.findViewById(R.id.layout_player);
        durationView = (TextView) itemView.findViewById(R.id.tv_video_time);
    }

    @Override
    public void bind(MediaInfo item, List<MediaInfo> payloads) {

        // A null item returns early and leaves the row's previous content in place.
        if (item == null) {
            return;
        }

        titleView.setText(item.getTitle());
        // The corner radius is 5dp converted to pixels, and a placeholder drawable is passed to
        // the loader.
        ImageLoader2.loadRounded(coverView, item.getImage(), ScreenUtils.dpToPx(coverView.getContext(), 5), R.drawable.jg_ui_bg_video_place_holder);

        // The name shows only when the provider exists with both a non-empty id and name;
        // visibility is set on both branches because a recycled row keeps its earlier state.
        if (item.getProvider() == null || TextUtils.isEmpty(item.getProvider().getId()) || TextUtils.isEmpty(item.getProvider().getName())) {

            cpNameView.setVisibility(View.GONE);
        } else {

            cpNameView.setVisibility(View.VISIBLE);
            cpNameView.setText(item.getProvider().getName());
        }

        durationView.setText(TimeFormatter.formatDuration(item.getDuration()));
    }
}
