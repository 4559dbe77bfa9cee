/*
 * Common base for the two video card layouts in the follow feed. initView looks up every child
 * view once and registers the provider header, comment, like and share views for clicks. It also
 * applies the FeedConfig and comment settings for visibility, icons and colours. bind fills a card
 * from a MediaInfo. A tap on the like area flips the like state locally and redraws only the like
 * icon and count. Subclasses set sizes in their own initView after calling this one.
 */
package cn.jiguang.junion.ui.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.LikeCache;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.ui.configs.CommentConfig;
import cn.jiguang.junion.ui.configs.CommentConfigManager;
import cn.jiguang.junion.ui.configs.FeedConfig;

import java.util.List;

public abstract class MediaHolder extends ItemViewHolder<MediaInfo> {

    public ViewGroup playerLayout;
    public RelativeLayout contentLayout;
    public TextView cpName;
    public TextView title;
    public ImageView cover;
    public TextView duration;
    public TextView playCount;
    public ImageView playButton;
    public ImageView cpHead;
    public View infoLayout;
    public ViewGroup cpHeaderLayout;
    public LinearLayout videoCellLayout;
    public View playCountDivider;

    public ImageView likeIcon;
    public ImageView commentIcon;
    public ImageView shareIcon;
    public TextView likeCount;
    public TextView commentCount;

    public ViewGroup likeLayout;
    public ViewGroup commentLayout;

    public ImageView backgroundImage;
    /**
     * Only styled by this class, which is why it is private while the other views are public.
     */
    private TextView textFrom;

    public MediaHolder(Context context, ViewGroup parent, int resource) {
        super(context, parent, resource);
    }

    /**
     * Visibility and styling are set once per holder, so config changes apply only to holders
     * created afterwards.
     */
    @Override
    protected void initView() {
        bindViews(itemView);
        // Clicks on these four views go through attachClickListener; onClick below acts on its own
        // only for the like area.
        attachClickListener(cpHeaderLayout);
        attachClickListener(commentLayout);
        attachClickListener(likeLayout);
        attachClickListener(shareIcon);

        if (FeedConfig.getInstance().isLikeShow()) {
            likeLayout.setVisibility(View.VISIBLE);
        } else {
            likeLayout.setVisibility(View.GONE);
        }

        // Comments are shown when the configured comment type's numeric value is at or above that
        // of SHOW_COMMENT_LIST.
        if (CommentConfigManager.getInstance().getCommentType().getValue() >= CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue()) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        if (FeedConfig.getInstance().isShareShow()) {
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            shareIcon.setVisibility(View.GONE);
        }

        commentIcon.setImageResource(FeedConfig.getInstance().getCommentDrawable());
        shareIcon.setImageResource(FeedConfig.getInstance().getShareDrawable());

        textFrom.setTextColor(ContextCompat.getColor(textFrom.getContext(), FeedConfig.getInstance().getTextFromColor()));
        cpName.setTextColor(ContextCompat.getColor(cpName.getContext(), FeedConfig.getInstance().getTextAuthorColor()));
        likeCount.setTextColor(ContextCompat.getColor(likeCount.getContext(), FeedConfig.getInstance().getTextNumColor()));
        commentCount.setTextColor(ContextCompat.getColor(commentCount.getContext(), FeedConfig.getInstance().getTextNumColor()));

    }

    @Override
    public void bind(MediaInfo item, List<MediaInfo> payloads) {
        // logged-out users keep their like state in a local cache
        if (!JGUser.getInstance().isLogin() && LikeCache.getInstance().getLikeInfo(item.getVideo_id()) != null) {
            // The cached value overrides what the server sent, so the icon below and any later
            // toggleLike start from the local state.
            item.setIsLike(LikeCache.getInstance().getLikeInfo(item.getVideo_id()).getIsLike());
        }

        title.setText(item.getTitle());
        ImageLoader2.load(cover, item.getImage(), R.drawable.jg_ui_bg_video_place_holder);
        duration.setText(TimeFormatter.formatDuration(item.getDuration()));

        // The play count and its divider are hidden on every card.
        playCountDivider.setVisibility(View.GONE);
        playCount.setVisibility(View.GONE);

        // The provider row needs a provider with both an id and a name; if either is missing, the
        // name and avatar are hidden.
        if (item.getProvider() == null || TextUtils.isEmpty(item.getProvider().getId()) || TextUtils.isEmpty(item.getProvider().getName())) {
            cpName.setVisibility(View.GONE);
            cpHead.setVisibility(View.GONE);
        } else {
            cpName.setVisibility(View.VISIBLE);
            cpHead.setVisibility(View.VISIBLE);
            cpName.setText(item.getProvider().getName());
            ImageLoader2.loadAvatar(cpHead, item.getProvider().getAvatar());
        }

        if (item.isLike()) {
            likeIcon.setImageResource(FeedConfig.getInstance().getLikeDrawable());
        } else {
            likeIcon.setImageResource(FeedConfig.getInstance().getUnLikeDrawable());
        }

        // Made visible on every bind, whatever its earlier state.
        contentLayout.setVisibility(View.VISIBLE);

        likeCount.setText(NumberFormatter.formatCount(item.getLike_num()));
        commentCount.setText(NumberFormatter.formatCount(item.getComment_num()));
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and the like toggle is handled here as well.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_like) {
            // Uses the item this holder was last bound to.
            toggleLike(v, item);
        }
    }

    /**
     * Flips the like flag and moves the count by one; for example, 10 unliked becomes 11 liked. It
     * then redraws the count and icon without a full rebind. A holder not yet bound does nothing.
     * The change stays on the item object, and this method sends nothing over the network.
     */
    private void toggleLike(View v, MediaInfo item) {
        if (item == null) {
            return;
        }
        if (item.isLike()) {
            item.setIsLike(0);
            item.setLike_num(item.getLike_num() - 1);
        } else {
            item.setIsLike(1);
            item.setLike_num(item.getLike_num() + 1);
        }
        likeCount.setText(NumberFormatter.formatCount(item.getLike_num()));
        if (item.isLike()) {
            likeIcon.setImageResource(FeedConfig.getInstance().getLikeDrawable());
        } else {
            likeIcon.setImageResource(FeedConfig.getInstance().getUnLikeDrawable());
        }
    }

    /**
     * The layout passed in by the subclass must contain every id that initView and bind use, since
     * those views are used without null checks.
     */
    private void bindViews(View root) {
        playerLayout = root.findViewById(R.id.layout_player);
        contentLayout = root.findViewById(R.id.layout_content);
        cpName = root.findViewById(R.id.tv_cp_name);
        title = root.findViewById(R.id.tv_media_title);
        cover = root.findViewById(R.id.iv_media_cover);
        duration = root.findViewById(R.id.tv_media_video_time);
        playCount = root.findViewById(R.id.tv_media_play_count);
        playButton = root.findViewById(R.id.iv_media_play);
        cpHead = root.findViewById(R.id.iv_cp_head);
        infoLayout = root.findViewById(R.id.layout_info);
        cpHeaderLayout = root.findViewById(R.id.layout_cp_header);
        videoCellLayout = root.findViewById(R.id.layout_videocell);
        playCountDivider = root.findViewById(R.id.v_play_count_divide);

        likeIcon = root.findViewById(R.id.ic_like);
        commentIcon = root.findViewById(R.id.ic_comment);
        shareIcon = root.findViewById(R.id.ic_share);
        likeCount = root.findViewById(R.id.tv_like);
        commentCount = root.findViewById(R.id.tv_comment);
        likeLayout = root.findViewById(R.id.rl_like);
        commentLayout = root.findViewById(R.id.rl_comment);
        backgroundImage = root.findViewById(R.id.iv_media_back);
        textFrom = root.findViewById(R.id.text_from);
    }
}
