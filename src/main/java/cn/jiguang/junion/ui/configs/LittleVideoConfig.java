package cn.jiguang.junion.ui.configs;

/**
 * Options of the little-video screens: title offset (dp above the bottom), the two-column feed's
 * style (0 grid, 1 staggered), what is shown, the comment type and the host callbacks.
 */
public class LittleVideoConfig {

    private static final LittleVideoConfig instance = new LittleVideoConfig();

    private int dpTitleBottom = 0;
    private int ksStyle = 0;
    private boolean followShow = true;
    private boolean likeShow = true;
    private boolean shareShow = true;
    private boolean playerAvatar = true;
    private CommentConfig.CommentType commentType = CommentConfig.CommentType.SHOW_COMMENT_INPUT;
    private Callbacks.CommentCallback commentCallback;
    private Callbacks.LikeCallback likeCallback;
    private Callbacks.OnAvatarClickListener onAvatarClickListener;
    private Callbacks.ShareCallback shareCallback;

    public static LittleVideoConfig getInstance() {
        return instance;
    }

    public int getDpTitleBottom() {
        return dpTitleBottom;
    }

    public LittleVideoConfig setDpTitleBottom(int dpTitleBottom) {
        this.dpTitleBottom = dpTitleBottom;
        return this;
    }

    public int getKsStyle() {
        return ksStyle;
    }

    public LittleVideoConfig setKsStyle(int ksStyle) {
        this.ksStyle = ksStyle;
        return this;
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

    public CommentConfig.CommentType getCommentType() {
        return commentType;
    }

    public LittleVideoConfig setCommentType(CommentConfig.CommentType commentType) {
        this.commentType = commentType;
        return this;
    }

    public Callbacks.CommentCallback getCommentCallback() {
        return commentCallback;
    }

    public Callbacks.LikeCallback getLikeCallback() {
        return likeCallback;
    }

    public Callbacks.OnAvatarClickListener getOnAvatarClickListener() {
        return onAvatarClickListener;
    }

    public Callbacks.ShareCallback getShareCallback() {
        return shareCallback;
    }

    public LittleVideoConfig setShareCallback(Callbacks.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }
}
