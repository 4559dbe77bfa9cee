/*
 * Binds one search-result video card in a two-column grid: a cover sized from the grid's width,
 * the title, the provider's name and avatar, and a formatted like count. initView looks up the
 * views once per holder, and bind fills them for each item and tags the header layout with that
 * item. Cover sizing depends on the GridLayoutManager passed in through setLayoutManager, which
 * SearchResultFragment supplies as it creates each holder.
 */
package cn.jiguang.junion.ui.search.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

public class MediaInfoViewHolder extends ItemViewHolder<MediaInfo> {

    private TextView titleView;
    private ImageView coverView;
    /**
     * Must be set through setLayoutManager before bind, because bind dereferences it.
     */
    private GridLayoutManager layoutManager;
    private ViewGroup contentLayout;
    private ImageView playIcon;
    private TextView cpNameView;
    private TextView likeCountView;
    private ImageView avatarView;
    private RelativeLayout headLayout;

    public MediaInfoViewHolder(Context context, ViewGroup root, int layoutRes) {
        super(context, root, layoutRes);
    }

    @Override
    protected void initView() {
        titleView = itemView.findViewById(R.id.title);
        coverView = itemView.findViewById(R.id.cover);
        contentLayout = itemView.findViewById(R.id.layout_content);
        playIcon = itemView.findViewById(R.id.ic_play);
        cpNameView = itemView.findViewById(R.id.cpname);
        likeCountView = itemView.findViewById(R.id.tv_like_count);
        avatarView = itemView.findViewById(R.id.ic_head);
        headLayout = itemView.findViewById(R.id.rl_head);
    }

    @Override
    public void bind(MediaInfo item, List<MediaInfo> payload) {
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (item == null) {
            return;
        }

        // The cover is half the grid's width at a 1.46 height ratio; for a 1080 px grid it is 540
        // px wide and (int) 788.4 = 788 px high.
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = layoutManager.getWidth() / 2;
        layoutParams.height = (int) (layoutParams.width * 1.46);

        coverView.setLayoutParams(layoutParams);
        titleView.setText(item.getTitle());
        ImageLoader2.load(coverView, item.getImage());
        // When there is no provider, the name and avatar views are hidden.
        if (item.getProvider() != null) {
            cpNameView.setVisibility(View.VISIBLE);
            cpNameView.setText(item.getProvider().getName());

            avatarView.setVisibility(View.VISIBLE);
            ImageLoader2.loadAvatar(avatarView, item.getProvider().getAvatar());
        } else {
            cpNameView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
        }
        likeCountView.setText(NumberFormatter.formatCount(item.getLike_num()));

        // The bound item is stored on the header layout under the jg_media key, so code that has
        // only that view can get back to its video.
        headLayout.setTag(R.id.jg_media, item);
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
