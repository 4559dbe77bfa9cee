/*
 * Binds one MediaInfo to a video cell in a RecyclerView. initView looks up the child views once,
 * and bind fills in the title, cover, provider name, avatar and like count for each item. The
 * cover size depends on the LayoutManager passed through setLayoutManager, which must be set
 * before bind for any sizing to happen. With no manager, or a manager of another kind, the cover
 * keeps the size its layout gives it.
 */
package cn.jiguang.junion.ui.littlevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

public class LittleVideoItemHolder extends ItemViewHolder<MediaInfo> {
    // 视频文本题目
    public TextView titleView;
    // 封面图片
    public ImageView coverView;
    // 内容布局
    public ViewGroup contentLayout;
    public ImageView playIcon;
    // 视频作者名称
    public TextView providerNameView;
    // 成员变量,视频点赞数
    public TextView likeCountView;
    // 成员变量,作者头像
    public ImageView avatarView;
    // 成员变量,作者头像布局
    public RelativeLayout avatarLayout;

    /**
     * Read only by bind, both to pick the cover sizing rule and to take the list width.
     */
    private RecyclerView.LayoutManager layoutManager;

    public LittleVideoItemHolder(Context context, int layout) {
        super(context, layout);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
    }

    @Override
    protected void initView() {
        titleView = itemView.findViewById(R.id.title);
        coverView = itemView.findViewById(R.id.cover);
        contentLayout = itemView.findViewById(R.id.layout_content);
        playIcon = itemView.findViewById(R.id.ic_play);
        providerNameView = itemView.findViewById(R.id.cpname);
        likeCountView = itemView.findViewById(R.id.tv_like_count);
        avatarView = itemView.findViewById(R.id.ic_head);
        avatarLayout = itemView.findViewById(R.id.rl_head);
        attachClickListener(avatarView);
    }

    /**
     * 数据绑定
     * @param media item数据
     * @param datas recycle adapter 数据集合
     */
    @Override
    public void bind(final MediaInfo media, List<MediaInfo> datas) {
        // A null item returns at once, so the views keep whatever the previous bind put in them.
        if (media == null) {
            return;
        }

        /**
         * 根据recyclerview设置的LayoutManager类型设置视频封面大小及显示
         */
        if (layoutManager instanceof GridLayoutManager) {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            // Each cover takes half the width the layout manager reports, as for two columns; a
            // 1080-wide list gives a cover 540 wide and 788 tall (540 × 1.46 = 788.4, truncated by
            // the int cast).
            params.width = layoutManager.getWidth() / 2;
            params.height = (int) (params.width * 1.46); // 封面高度为宽度的1.46倍
            coverView.setLayoutParams(params);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.width = layoutManager.getWidth() / 2;
            // In the staggered grid, position 1 and every third position after it (4, 7, 10 and so
            // on) get a square cover, and the rest get the 1.46 ratio; position comes from
            // ItemViewHolder. The separate position == 1 test is needed because 1 is not above 3.
            // With a 1080-wide list, item 4 is 540 × 540 and item 5 is 540 × 788.
            if (position == 1 || (position > 3 && ((position - 1) % 3) == 0)) {
                params.height = params.width;
            } else {
                params.height = (int) (params.width * 1.46);
            }

            coverView.setLayoutParams(params);
        }

        titleView.setText(media.getTitle());
        ImageLoader2.load(coverView, media.getImage());
        // Without a provider the name and avatar views are hidden.
        if (media.getProvider() != null) {
            providerNameView.setVisibility(View.VISIBLE);
            providerNameView.setText(media.getProvider().getName());
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader2.loadAvatar(avatarView, media.getProvider().getAvatar());
        } else {
            providerNameView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
        }
        // The like count is shown through NumberFormatter.formatCount rather than as the raw
        // number.
        likeCountView.setText(NumberFormatter.formatCount(media.getLike_num()));

        // Stores the item on the avatar layout under the R.id.jg_media key, so code that holds
        // only that view can read back which media it shows.
        avatarLayout.setTag(R.id.jg_media, media);
    }
}
