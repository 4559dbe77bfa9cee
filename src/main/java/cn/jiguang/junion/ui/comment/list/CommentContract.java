/*
 * Declares the view callbacks that comment-list logic uses to report inserts, removals, likes and
 * loading states, plus a presenter type with nothing added to BasePresenter.
 */
package cn.jiguang.junion.ui.comment.list;

import cn.jiguang.junion.presenter.BasePresenter;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

public interface CommentContract {

    interface CommentView {

        void onItemsInserted(int position, int count);

        /**
         * The removed entity is passed along with its former position.
         */
        void onItemRemoved(int position, VideoCommentEntity commentEntity);

        void showState(LoadingView.Type state);

        /**
         * The position should match an adapter row, so the view can refresh just that row after
         * the local like count changes.
         */
        void onItemLiked(final int position);
    }

    interface CommentPresenter extends BasePresenter {

    }
}
