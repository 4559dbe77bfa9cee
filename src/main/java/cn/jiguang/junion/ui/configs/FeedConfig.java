package cn.jiguang.junion.ui.configs;

import android.content.Context;
import android.content.Intent;

import cn.jiguang.junion.R;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.video.VideoActivity;

/**
 * Options of the feed and detail screens the host may change: player style (1 plays inline in
 * the feed, 0 opens the detail screen), what is shown, colours and icons, and the host callbacks.
 */
public class FeedConfig {

    private static final FeedConfig instance = new FeedConfig();

    private int playerStyle = 1;
    private boolean feedPlayAuto = true;
    private boolean swipeRefreshEnable = true;
    private boolean followChannelAvailable = true;
    private boolean followShow = true;
    private boolean likeShow = true;
    private boolean shareShow = true;
    private boolean playerAvatar = true;
    private boolean avatarClickable = true;
    private Callbacks.CommentCallback commentCallback;
    private Callbacks.LikeCallback likeCallback;
    private Callbacks.OnAvatarClickListener onAvatarClickListener;
    private Callbacks.OnFeedScrollListener onFeedScrollListener;
    private Callbacks.OnRelateVideoListener onRelateVideoListener;
    private Callbacks.ShareCallback shareCallback;

    public static FeedConfig getInstance() {
        return instance;
    }

    /**
     * Opens the detail screen of a video.
     */
    public static void jump(Context context, MediaInfo mediaInfo) {
        jump(context, mediaInfo, false);
    }

    public static void jump(Context context, MediaInfo mediaInfo, boolean showComment) {
        VideoActivity.start(context, mediaInfo, showComment);
    }

    /**
     * Shares a video through the host's share callback, or else through the system share sheet.
     */
    public void onShare(Context context, MediaInfo mediaInfo) {
        if (shareCallback != null) {
            shareCallback.onShare(context, mediaInfo);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mediaInfo.getTitle());
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public int getPlayerStyle() {
        return playerStyle;
    }

    public FeedConfig setPlayerStyle(int playerStyle) {
        this.playerStyle = playerStyle;
        return this;
    }

    public boolean getFeedPlayAuto() {
        return feedPlayAuto;
    }

    public FeedConfig setFeedPlayAuto(boolean feedPlayAuto) {
        this.feedPlayAuto = feedPlayAuto;
        return this;
    }

    public boolean isSwipeRefreshEnable() {
        return swipeRefreshEnable;
    }

    public boolean getFollowChannelAvailable() {
        return followChannelAvailable;
    }

    public boolean getFollowShow() {
        return followShow;
    }

    public boolean isLikeShow() {
        return likeShow;
    }

    public boolean isShareShow() {
        return shareShow;
    }

    public boolean showPlayerAvatar() {
        return playerAvatar;
    }

    public boolean getAvatarClickable() {
        return avatarClickable;
    }

    public int getFeedBackgroundColor() {
        return R.color.jg_feed_background;
    }

    public int getTextFromColor() {
        return R.color.jg_text_from;
    }

    public int getTextAuthorColor() {
        return R.color.jg_text_author;
    }

    public int getTextNumColor() {
        return R.color.jg_text_num;
    }

    public int getTitleSelectColor() {
        return R.color.jg_title_select;
    }

    public int getTitleUnSelectColor() {
        return R.color.jg_title_unselect;
    }

    public int getAlbumBackgroundColor() {
        return R.color.jg_album_background;
    }

    public int getLikeDrawable() {
        return R.drawable.jg_ic_liked;
    }

    public int getUnLikeDrawable() {
        return R.drawable.jg_ic_like;
    }

    public int getCommentDrawable() {
        return R.drawable.jg_ic_comment;
    }

    public int getShareDrawable() {
        return R.drawable.jg_ic_share;
    }

    public Callbacks.CommentCallback getCommentCallback() {
        return commentCallback;
    }

    public FeedConfig setCommentCallback(Callbacks.CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
        return this;
    }

    public Callbacks.LikeCallback getLikeCallback() {
        return likeCallback;
    }

    public FeedConfig setLikeCallback(Callbacks.LikeCallback likeCallback) {
        this.likeCallback = likeCallback;
        return this;
    }

    public Callbacks.OnAvatarClickListener getOnAvatarClickListener() {
        return onAvatarClickListener;
    }

    public Callbacks.OnFeedScrollListener getOnFeedScrollListener() {
        return onFeedScrollListener;
    }

    public Callbacks.OnRelateVideoListener getOnRelateVideoListener() {
        return onRelateVideoListener;
    }

    public FeedConfig setShareCallback(Callbacks.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }
}
