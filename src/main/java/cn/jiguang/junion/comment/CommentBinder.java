package cn.jiguang.junion.comment;

import android.view.View;

import cn.jiguang.junion.ui.configs.CommentConfigManager;

/**
 * Shows a comment entry only when the configured comment type reaches the given one.
 */
public class CommentBinder {

    public static void bind(View view, int minType) {
        if (view == null) {
            return;
        }
        boolean show = CommentConfigManager.getInstance().getCommentType().getValue() >= minType;
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
