/*
 * Declares the screen callbacks the comment-detail presenter drives (list refresh, load state,
 * single-item change or removal), plus a presenter type that adds nothing to BasePresenter.
 */
package cn.jiguang.junion.ui.comment.detail;

import cn.jiguang.junion.presenter.BasePresenter;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

public interface CommentDetailContract {

    interface CommentDetailView {

        void showComments();

        void showLoadState(LoadingView.Type loadState);

        void onItemChanged(int index);

        void onItemRemoved(int index, VideoCommentEntity comment);

    }

    interface PagingCallback extends BasePresenter {

    }

}
