/*
 * Renders one video row of the feed list. initView looks up the row's views once, styles them from
 * FeedConfig and sizes the media area to a 16:9 box at screen width; bind then fills every field
 * from a MediaInfo. updateLike and bindWithPayloads refresh only the like or comment section, and
 * FeedPresenter calls them on a visible holder after a like toggle or a new comment. Clicks on the
 * provider header, like area, share icon and comment area are registered with attachClickListener,
 * using the same ids that FeedPresenter.onItemClick dispatches on.
 */
package cn.jiguang.junion.ui.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;
import cn.jiguang.junion.ui.album.view.AlbumViewBottom;
import cn.jiguang.junion.ui.configs.CommentConfig;
import cn.jiguang.junion.ui.configs.CommentConfigManager;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.stream.StreamItem;

import java.util.List;

/**
 * 列表播放模式  feed播放模式  item 布局
 */
public class MediaItemViewHolder extends ItemViewHolder<MediaInfo> implements StreamItem<MediaInfo> {
    private TextView cpNameView;
    private TextView titleView;
    private ImageView coverView;
    private TextView durationView;
    private TextView playCountView;
    private ImageView cpAvatarView;

    private TextView fromView;
    private View playCountDivider;

    private ImageView likeIcon;
    private TextView likeCountView;
    private TextView commentCountView;

    private AlbumViewBottom albumView;
    ImageView playIcon;

    public ViewGroup containerLayout;

    public MediaItemViewHolder(Context ctx, ViewGroup container) {
        super(ctx, container, R.layout.jg_feed_media_item);
    }

    @Override
    protected void initView() {
        ViewGroup cpInfoContainerView = itemView.findViewById(R.id.layout_cp_header);
        cpNameView = itemView.findViewById(R.id.tv_cp_name);
        titleView = itemView.findViewById(R.id.tv_media_title);
        coverView = itemView.findViewById(R.id.iv_media_cover);
        durationView = itemView.findViewById(R.id.tv_media_video_time);
        playCountView = itemView.findViewById(R.id.tv_media_play_count);
        cpAvatarView = itemView.findViewById(R.id.iv_cp_head);

        fromView = itemView.findViewById(R.id.text_from);
        playCountDivider = itemView.findViewById(R.id.v_play_count_divide);

        likeIcon = itemView.findViewById(R.id.ic_like);
        ImageView commentIcon = itemView.findViewById(R.id.ic_comment);
        ImageView shareIcon = itemView.findViewById(R.id.ic_share);
        likeCountView = itemView.findViewById(R.id.tv_like);
        commentCountView = itemView.findViewById(R.id.tv_comment);

        ViewGroup likeContainerLayout = itemView.findViewById(R.id.rl_like);

        albumView = itemView.findViewById(R.id.album_bottom_view);
        playIcon = itemView.findViewById(R.id.iv_media_play);


        // Colours and icons from FeedConfig are applied here in initView rather than in bind, so
        // rebinding a recycled holder does not reapply them.
        fromView.setTextColor(ContextCompat.getColor(fromView.getContext(), FeedConfig.getInstance().getTextFromColor()));
        cpNameView.setTextColor(ContextCompat.getColor(cpNameView.getContext(), FeedConfig.getInstance().getTextAuthorColor()));
        likeCountView.setTextColor(ContextCompat.getColor(likeCountView.getContext(), FeedConfig.getInstance().getTextNumColor()));
        commentCountView.setTextColor(ContextCompat.getColor(commentCountView.getContext(), FeedConfig.getInstance().getTextNumColor()));

        commentIcon.setImageResource(FeedConfig.getInstance().getCommentDrawable());
        shareIcon.setImageResource(FeedConfig.getInstance().getShareDrawable());
        albumView.setBackgroundColor(ContextCompat.getColor(commentCountView.getContext(), FeedConfig.getInstance().getAlbumBackgroundColor()));

        containerLayout =  itemView.findViewById(R.id.layout_item_container);
        View commentRoot = itemView.findViewById(R.id.rl_comment);
        // Both containers get the screen width as their width and 9/16 of it as their height,
        // using integer division; for example, 1080 px wide gives 607 px high.
        final ViewGroup.LayoutParams itemlp = containerLayout.getLayoutParams();
        itemlp.width = ScreenUtils.getScreenWidth(itemView.getContext());
        itemlp.height = (itemlp.width * 9) / 16;
        containerLayout.setLayoutParams(itemlp);

        View layoutContent = itemView.findViewById(R.id.layout_content);
        final ViewGroup.LayoutParams contentlp = layoutContent.getLayoutParams();
        contentlp.width = ScreenUtils.getScreenWidth(itemView.getContext());
        contentlp.height = (contentlp.width * 9) / 16;
        layoutContent.setLayoutParams(contentlp);

        // When the avatar is not clickable, the header is still made clickable but gets no
        // listener, so taps on it are absorbed instead of reaching the view behind it.
        cpAvatarView.setVisibility(FeedConfig.getInstance().showPlayerAvatar()? View.VISIBLE: View.GONE);
        if (FeedConfig.getInstance().getAvatarClickable()){
            attachClickListener(cpInfoContainerView);
        } else {
            cpInfoContainerView.setClickable(true);
        }


        // Like and share get click listeners only when shown, so hidden controls never report
        // taps.
        if (FeedConfig.getInstance().isLikeShow()) {
            attachClickListener(likeContainerLayout);
            likeContainerLayout.setVisibility(View.VISIBLE);
        } else {
            likeContainerLayout.setVisibility(View.GONE);
        }
        if (FeedConfig.getInstance().isShareShow()) {
            attachClickListener(shareIcon);
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            shareIcon.setVisibility(View.GONE);
        }

        // This relies on the ordering of comment type values: any type whose value is at least
        // that of SHOW_COMMENT_LIST shows and enables the comment area.
        if (CommentConfigManager.getInstance().getCommentType().getValue() >= CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue()){
            commentRoot.setVisibility(View.VISIBLE);
            attachClickListener(commentRoot);
        } else {
            commentRoot.setVisibility(View.GONE);
        }


    }

    @Override
    public void bind(MediaInfo data, List payloads) {
        titleView.setText(data.getTitle());
        ImageLoader2.load(coverView, data.getImage(), R.drawable.jg_ui_bg_video_place_holder);
        durationView.setText(TimeFormatter.formatDuration(data.getDuration()));
        // The play count and its divider are hidden on every bind, whatever the data holds.
        playCountDivider.setVisibility(View.GONE);
        playCountView.setVisibility(View.GONE);
        // The provider name and avatar need both a non-empty id and a non-empty name; otherwise
        // the name is hidden and the avatar drawable is cleared, so a recycled holder does not
        // keep the previous provider's image.
        if (data.getProvider() != null && !TextUtils.isEmpty(data.getProvider().getId()) && !TextUtils.isEmpty(data.getProvider().getName())) {
            cpNameView.setVisibility(View.VISIBLE);
            cpNameView.setText(data.getProvider().getName());
            ImageLoader2.loadAvatar(cpAvatarView, data.getProvider().getAvatar());
        } else {
            cpNameView.setVisibility(View.GONE);
            cpAvatarView.setImageDrawable(null);
        }
        if (data.isLike()) {
            likeIcon.setImageResource(FeedConfig.getInstance().getLikeDrawable());
        } else {
            likeIcon.setImageResource(FeedConfig.getInstance().getUnLikeDrawable());
        }
        likeCountView.setText(NumberFormatter.formatCount(data.getLike_num()));
        commentCountView.setText(NumberFormatter.formatCount(data.getComment_num()));

        // 有专辑信息时  底部专辑入口展示
        if (data.getAlbumInfo() != null) {
            albumView.setVisibility(View.VISIBLE);
            albumView.setAlbumTitle(data.getAlbumInfo().getDisplay());
            albumView.loadCover(data.getAlbumInfo().getIcon());
            // The album exposure is reported on every bind, so rebinding the same row reports it
            // again.
            ReportManager.getInstance().reportAlbum(UserEvent.ALBUM_SHOW, data.getReferpage(), data.getAlbumInfo().getAlbum_id(), data.getVideo_id());
        } else {
            albumView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the like part of bind; FeedPresenter.toggleLike uses it to update a visible row
     * without a full rebind.
     */
    public void updateLike(MediaInfo data) {

        if (data.isLike()) {
            likeIcon.setImageResource(FeedConfig.getInstance().getLikeDrawable());
        } else {
            likeIcon.setImageResource(FeedConfig.getInstance().getUnLikeDrawable());
        }
        likeCountView.setText(NumberFormatter.formatCount(data.getLike_num()));

    }

    @Override
    public void bindWithPayloads(MediaInfo data, List<MediaInfo> items, List<Object> payloads) {
        // Only the first payload is read. An Integer equal to jg_payload_comment updates the
        // comment count, and anything else, including jg_payload_like, changes nothing.
        if (payloads != null && payloads.size() > 0) {
            Object payload = payloads.get(0);
            if (payload instanceof Integer) {
                int payloadId = (Integer) payload;
                if (payloadId != R.id.jg_payload_like && payloadId == R.id.jg_payload_comment) {
                    commentCountView.setText(NumberFormatter.formatCount(data.getComment_num()));
                }
            }
        }
    }

    @Override
    public View getItemView() {
        return itemView;
    }

}
