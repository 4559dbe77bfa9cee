package cn.jiguang.junion.ui.configs;

import android.content.Context;

import cn.jiguang.junion.data.entity.MediaInfo;

/**
 * Host callbacks the screens tell of user actions.
 */
public class Callbacks {

    public interface CommentCallback {
        void onCommentClick(String videoId);

        /**
         * True when the host shows comments itself, so the SDK's sheet stays closed.
         */
        boolean onCommentShow(String videoId);

        void onCommentHide(String videoId);

        void onCommentSend(String videoId);
    }

    public interface LikeCallback {
        void onLike(String videoId, boolean like);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick();
    }

    public interface OnFeedScrollListener {
        void onScrollToTop();

        void onScrollToBottom();
    }

    public interface OnRelateVideoListener {
        void onRelateClick(String videoId);
    }

    public interface ShareCallback {
        void onShare(Context context, MediaInfo mediaInfo);
    }
}
