/*
 * Binds one MediaInfo into a full-screen little-video page: a cover image, the video UI overlay,
 * an optional album strip, and up to four ad engines stored on the item. initView fixes which
 * overlay controls exist and get click listeners, based on LittleVideoConfig. updateLittleType can
 * later re-apply the type-dependent parts. bind does a full refresh and resets each optional
 * container to VISIBLE or GONE, so a recycled holder never keeps a previous item's ad or album.
 * bindWithPayloads refreshes only the like, comment or follow state named by a payload id.
 */
package cn.jiguang.junion.ui.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.AdEntity;
import cn.jiguang.junion.data.entity.MediaAlbumInfo;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.engine.MagicCardEngine;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.ui.album.view.AlbumView;
import cn.jiguang.junion.ui.configs.CommentConfig;
import cn.jiguang.junion.ui.configs.LittleVideoConfig;
import cn.jiguang.junion.ui.stream.StreamItem;
import cn.jiguang.junion.ui.view.YLLittleVideoUiView;
import cn.jiguang.junion.uibase.ui.widget.LikeView;

import java.util.List;

public class LittleItemViewHolder extends ItemViewHolder<MediaInfo> implements StreamItem<MediaInfo> {
    private ImageView coverImage;
    private ViewGroup coolAdContainer, goodAdContainer;
    private AlbumView albumView;

    private YLLittleVideoUiView videoView;
    private YLLittleType littleType;
    /**
     * Mode 1 suppresses the album strip in updateAlbum; any other value, including this default,
     * allows it.
     */
    private int itemMode = 2;

    public LittleItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_little_item);
    }

    public void setItemMode(int mode) {
        this.itemMode = mode;
    }

    /**
     * Does nothing to the views until initView has found videoView. It shows the relate entry for
     * both LITTLE_VIDEO and KS, while initView shows it only for LITTLE_VIDEO.
     */
    public void updateLittleType(YLLittleType type) {
        this.littleType = type;
        if (videoView != null && videoView.getRelateContainer() != null) {
            if (littleType == YLLittleType.LITTLE_VIDEO || littleType == YLLittleType.KS) {
                videoView.getRelateContainer().setVisibility(View.VISIBLE);
                attachClickListener(videoView.getRelateContainer());
            } else {
                videoView.getRelateContainer().setVisibility(View.INVISIBLE);
            }
            // TOPIC adds a 6dp bottom padding. Other types leave the current padding as it is.
            if (littleType == YLLittleType.TOPIC) {
                videoView.setPadding(0, 0, 0, ScreenUtils.dpToPx(videoView.getContext(), 6));
            }
        }
    }

    @Override
    protected void initView() {
        coverImage = itemView.findViewById(R.id.little_video_cover);
        videoView = itemView.findViewById(R.id.little_ui_view);
        coolAdContainer = itemView.findViewById(R.id.ad_cool_container);
        goodAdContainer = itemView.findViewById(R.id.ad_good_container);
        albumView = itemView.findViewById(R.id.album_view);

        // Avatar and follow icons always get a listener, even when the avatar is then hidden by
        // configuration.
        attachClickListener(videoView.getAvatarIcon());
        attachClickListener(videoView.getFollowIcon());
        videoView.getAvatarIcon().setVisibility(LittleVideoConfig.getInstance().showPlayerAvatar() ? View.VISIBLE : View.GONE);
        if (!LittleVideoConfig.getInstance().isLikeShow()) {
            videoView.getLikeContainer().setVisibility(View.GONE);
        } else {
            attachClickListener(videoView.getLikeContainer());
            videoView.getLikeContainer().setVisibility(View.VISIBLE);
        }
        if (!LittleVideoConfig.getInstance().isShareShow()) {
            videoView.getShareContainer().setVisibility(View.GONE);
        } else {
            attachClickListener(videoView.getShareContainer());
            videoView.getShareContainer().setVisibility(View.VISIBLE);
        }
        // Compares the enum values numerically, so any comment type whose value is at least
        // SHOW_COMMENT_LIST's makes the comment entry visible and clickable.
        if (LittleVideoConfig.getInstance().getCommentType().getValue() >= CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue()) {
            attachClickListener(videoView.getCommentContainer());
            videoView.getCommentContainer().setVisibility(View.VISIBLE);
        } else {
            videoView.getCommentContainer().setVisibility(View.GONE);
        }
        // Uses littleType as it stands when initView runs; updateLittleType re-applies this
        // visibility once the type is known.
        if (littleType == YLLittleType.LITTLE_VIDEO) {
            videoView.getRelateContainer().setVisibility(View.VISIBLE);
            attachClickListener(videoView.getRelateContainer());
        } else {
            videoView.getRelateContainer().setVisibility(View.INVISIBLE);
        }
        // A single tap on the like view is reported as a child click and a double tap as a child
        // long click, so the click handler can tell the two gestures apart.
        videoView.setLikeGestureListener(new LikeView.OnGestureListener() {
            @Override
            public void onSingleTap() {
                notifyChildClick(videoView.getLikeView());
            }

            @Override
            public void onDoubleTap2() {
                notifyChildLongClick(videoView.getLikeView());
            }
        });
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void bind(final MediaInfo item, List<MediaInfo> items) {
        ImageLoader2.load(coverImage, item.getFImg(), R.drawable.jg_little_bg);
        videoView.bindMediaInfo(item);
        updateAlbum(item);

        // Each ad slot is keyed by its ad name on the item. A missing engine hides its container.
        final AdEntity coolAdEngine = item.getEngine(JGAdConstants.AdName.VERTICAL_COOL.value);
        if (coolAdEngine != null) {
            coolAdEngine.request(coolAdContainer);
            coolAdContainer.setVisibility(View.VISIBLE);
        } else {
            coolAdContainer.setVisibility(View.GONE);
        }
        //商品魔法卡
        AdEntity magicCardEngine = item.getEngine(JGAdConstants.AdName.MAGIC_CARD.value);
        // The goods card needs the concrete MagicCardEngine, because the item's goods id must be
        // set before request. Any other engine under this name is ignored and the container
        // hidden.
        if (magicCardEngine instanceof MagicCardEngine) {
            MagicCardEngine engine = (MagicCardEngine) magicCardEngine;
            engine.setGoodsId(item.getGoods_id());
            engine.request(goodAdContainer);
            goodAdContainer.setVisibility(View.VISIBLE);
        } else {
            goodAdContainer.setVisibility(View.GONE);
        }
        final AdEntity verticalOpenEngine = item.getEngine(JGAdConstants.AdName.VERTICAL_BOX.value);
        if (verticalOpenEngine != null) {
            verticalOpenEngine.request(videoView.getVerticalContainer());
            videoView.getVerticalContainer().setVisibility(View.VISIBLE);
        } else {
            videoView.getVerticalContainer().setVisibility(View.GONE);
        }
        final AdEntity videoAdEntity = item.getEngine(JGAdConstants.AdName.MAGIC_VIDEO.value);
        if (videoAdEntity != null) {
            // This engine is requested with no container, so it gets no view slot from this
            // holder.
            videoAdEntity.request(null);
        }
    }

    private void updateAlbum(final MediaInfo item) {
        // Hidden first so an item without album info, or mode 1, does not show a recycled holder's
        // old album.
        albumView.setVisibility(View.GONE);
        if (itemMode == 1) {
            return;
        }
        MediaAlbumInfo albumInfo = item.getAlbumInfo();
        if (albumInfo != null) {
            albumView.setVisibility(View.VISIBLE);
            albumView.setAlbumTitle(albumInfo.getDisplay());
            albumView.loadCover(albumInfo.getIcon());
            attachClickListener(albumView.getContentView());
        }
    }

    @Override
    public void bindWithPayloads(MediaInfo item, List<MediaInfo> items, List<Object> payloads) {
        super.bindWithPayloads(item, items, payloads);
        // Only the first payload is inspected, and only an Integer view id is recognised. Anything
        // else leaves the views as the base class left them.
        if (payloads != null && payloads.size() > 0) {
            Object payload = payloads.get(0);
            if (payload instanceof Integer) {
                int id = (int) payload;
                if (id == R.id.jg_payload_like) {
                    videoView.setLike(item.isLike());
                    videoView.setLikeCount(item.getLike_num());
                } else if (id == R.id.jg_payload_comment) {
                    videoView.setCommentCount(item.getComment_num());
                } else if (id == R.id.jg_payload_follow) {
                    boolean visible = false;
                    // Follow is offered only when configuration enables it, the user is logged in,
                    // and the item has a provider not yet followed. Otherwise the follow control
                    // is hidden.
                    if (LittleVideoConfig.getInstance().getFollowShow() && JGUser.getInstance().isLogin() && item != null && item.getProvider() != null && !item.getProvider().isFollowd()) {
                        visible = true;
                    }
                    videoView.setFollowVisible(visible);
                }
            }
        }
    }
}
