/*
 * Builds the right-hand overlay of a short-video item, inflating its own layout into itself and
 * looking up its controls once. The getters hand those controls to an owner to wire up, since this
 * view sets no click listeners itself. bindMediaInfo fills the title, counts and provider from a
 * MediaInfo. The single setters update one part, such as the heart icon or a count, without
 * rebinding the whole item.
 */
package cn.jiguang.junion.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.configs.LittleVideoConfig;
import cn.jiguang.junion.uibase.ui.widget.LikeView;

/**
 * 小视频界面
 */
public class YLLittleVideoUiView extends FrameLayout {

    private ImageView avatarIcon;//头像
    private ImageView followIcon;//关注图标
    private ImageView likeIcon;//喜欢图标
    private TextView likeCountText;//喜欢
    private TextView commentCountText;//评论
    private TextView cpNameText;//名字
    private TextView titleText;//标题

    private LikeView likeView;//点赞效果层
    private View commentContainer;//评论按钮所在的热区
    private View shareContainer;//分享

    private View likeContainer;//点赞按钮
    private View relateContainer;//相关视频
    private ViewGroup adContainer;//广告位容器

    public YLLittleVideoUiView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public YLLittleVideoUiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public YLLittleVideoUiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the layout directly, so every findViewById
        // below searches that inflated tree.
        View.inflate(context, R.layout.jg_little_item_right, this);

        avatarIcon = findViewById(R.id.ic_head);
        followIcon = findViewById(R.id.iv_follow);
        likeView = findViewById(R.id.like_view);
        cpNameText = findViewById(R.id.cpname);
        titleText = findViewById(R.id.title);
        likeCountText = findViewById(R.id.tv_like);
        commentCountText = findViewById(R.id.tv_comment);
        commentContainer = findViewById(R.id.ll_comment);
        likeIcon = findViewById(R.id.ic_like);
        likeContainer = findViewById(R.id.ll_like);
        shareContainer = findViewById(R.id.ll_share);
        relateContainer = findViewById(R.id.ll_relate);

        adContainer = findViewById(R.id.ad_vertical_box_container);
        // The bottom padding comes in dp from LittleVideoConfig and is set once at construction.
        // Changing the config later does not move an existing view.
        setPadding(0, 0, 0, ScreenUtils.dpToPx(getContext(), LittleVideoConfig.getInstance().getDpTitleBottom()));
    }

    public View getAvatarIcon() {
        return avatarIcon;
    }

    public View getFollowIcon() {
        return followIcon;
    }

    public View getLikeContainer() {
        return likeContainer;
    }

    public View getCommentContainer() {
        return commentContainer;
    }

    public View getShareContainer() {
        return shareContainer;
    }

    public View getLikeView(){
        return likeView;
    }

    public View getRelateContainer(){
        return relateContainer;
    }

    /**
     * The listener is forwarded only if the layout contained a like_view; otherwise the call has
     * no effect.
     */
    public void setLikeGestureListener(LikeView.OnGestureListener listener){
        if(likeView != null) {
            likeView.setOnGestureListener(listener);
        }
    }

    /**
     * Null media leaves the previous content. Without a provider the name and the avatar are
     * hidden. Counts go through NumberFormatter, and the name gets an "@" prefix.
     */
    public void bindMediaInfo(MediaInfo mediaInfo) {
        if(mediaInfo == null) return;
        titleText.setText(mediaInfo.getTitle());
        likeCountText.setText(NumberFormatter.formatCount(mediaInfo.getLike_num()));
        commentCountText.setText(NumberFormatter.formatCount(mediaInfo.getComment_num()));
        if (mediaInfo.getProvider() != null) {
            // Even when a provider exists, the avatar shows only if LittleVideoConfig allows it,
            // while the name is always shown.
            avatarIcon.setVisibility(LittleVideoConfig.getInstance().showPlayerAvatar() ? VISIBLE : GONE);
            ImageLoader2.loadAvatar(avatarIcon, mediaInfo.getProvider().getAvatar());
            cpNameText.setVisibility(VISIBLE);
            cpNameText.setText("@"+mediaInfo.getProvider().getName());
        } else {
            cpNameText.setVisibility(GONE);
            avatarIcon.setVisibility(GONE);
        }
        // The heart is switched last from the media's isLike flag, so a reused view never keeps
        // the previous item's heart.
        setLike(mediaInfo.isLike());
    }

    public void setFollowVisible(boolean followVisible) {
        this.followIcon.setVisibility(followVisible ? VISIBLE : GONE);
    }

    /**
     * Formats the count the same way as bindMediaInfo, so a caller can update one number after a
     * like or comment without rebinding.
     */
    public void setLikeCount(int likeCount) {
        this.likeCountText.setText(NumberFormatter.formatCount(likeCount));
    }

    public void setCommentCount(int commentCount) {
        this.commentCountText.setText(NumberFormatter.formatCount(commentCount));
    }

    /**
     * Only the drawable changes here; the count text is left to setLikeCount.
     */
    public void setLike(boolean like) {
        if (like) {
            likeIcon.setImageResource(R.drawable.jg_icon_heart_red);
        } else {
            likeIcon.setImageResource(R.drawable.jg_icon_heart_white);
        }
    }

    /**
     * Returns the ad container found under a different id in the inflated layout. It is null if
     * the layout lacks that id.
     */
    public ViewGroup getVerticalContainer(){
        return adContainer;
}

}
