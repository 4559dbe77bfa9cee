package cn.jiguang.junion.ui.configs;

/**
 * Comment options of the feed and detail screens: the comment type and the share callback of the
 * detail screen.
 */
public class CommentConfigManager {

    private static final CommentConfigManager instance = new CommentConfigManager();

    private CommentConfig.CommentType commentType = CommentConfig.CommentType.SHOW_COMMENT_INPUT;
    private Callbacks.ShareCallback shareCallback;

    public static CommentConfigManager getInstance() {
        return instance;
    }

    public CommentConfig.CommentType getCommentType() {
        return commentType;
    }

    public CommentConfigManager setCommentType(CommentConfig.CommentType commentType) {
        this.commentType = commentType;
        return this;
    }

    public Callbacks.ShareCallback getShareCallback() {
        return shareCallback;
    }

    public CommentConfigManager setShareCallback(Callbacks.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }
}
