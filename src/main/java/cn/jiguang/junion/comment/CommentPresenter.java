/*
 * Ties a comment list screen together: it builds the RecyclerView adapters, routes row taps to
 * login checks, dialogs and fragments, and turns CommentListPresenter callbacks into adapter
 * notifications and empty or error states. Callers set the context, the RecyclerView, an optional
 * LoadingView and a FragmentManager, usually through Builder, and then call start once.
 * CommentListPresenter owns the comment list, and this class reads and sometimes edits that same
 * list before notifying the load-more wrapper. Every fetch goes through setVideoId with the stored
 * sourceId, whether it is the first load, a retry, a footer tap or a scroll-triggered load-more.
 */
package cn.jiguang.junion.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ToastUtil;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.ui.comment.add.AddCommentFragment;
import cn.jiguang.junion.ui.comment.detail.CommentDetailFragment;
import cn.jiguang.junion.ui.comment.list.CommentAdapter;
import cn.jiguang.junion.ui.comment.list.CommentContract;
import cn.jiguang.junion.ui.comment.list.CommentListPresenter;
import cn.jiguang.junion.uibase.ui.adapter.DelegateAdapter;
import cn.jiguang.junion.uibase.ui.adapter.LoadMoreView;
import cn.jiguang.junion.uibase.ui.adapter.LoadMoreWrapperAdapter;
import cn.jiguang.junion.uibase.ui.widget.CommonDialog;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

/**
 * 评论列表
 */
public class CommentPresenter implements CommentActionListener, AddCommentFragment.DismissListener, CommentContract.CommentView {

    /**
     * Outer adapter given to the RecyclerView; it wraps the delegate adapter with the load-more
     * footer, so all item notifications are sent here.
     */
    private LoadMoreWrapperAdapter wrapperAdapter;
    private CommentListPresenter commentListPresenter;
    private LoadMoreView loadMoreView;

    /**
     * Kept so that retry and load-more can repeat the request for the same source.
     */
    private String sourceId;
    private int pageType;
    private Context context;
    private LoadingView loadingView;
    /**
     * Read only in initViews, so setAdapterMode must be called before start to take effect;
     * Builder never sets it, which leaves the default 2.
     */
    private int adapterMode = 2; // 模式

    private RecyclerView recyclerView;
    private FragmentManager fragmentManager;
    private DelegateAdapter listPresenterAdapter;

    /**
     * Order matters: the list presenter must exist before initViews reads its comment list, and
     * bindListeners needs the wrapper adapter and footer that initViews creates. Context and
     * RecyclerView must already be set, because initViews uses both without null checks.
     */
    public void start(String sourceId) {
        this.sourceId = sourceId;
        commentListPresenter = new CommentListPresenter(context, this);
        initViews();
        commentListPresenter.start();
        commentListPresenter.setVideoId(sourceId);
        bindListeners();
    }

    /**
     * Private, so instances come from Builder.
     */
    private CommentPresenter() {

    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setAdapterMode(int adapterMode) {
        this.adapterMode = adapterMode;
    }

    private void initViews() {
        // Prepares the empty-state text and image up front, and keeps the view hidden until a load
        // reports a state.
        if (loadingView != null) {
            loadingView.setEmpty("没有评论");
            loadingView.setEmptyDrawable(R.drawable.jg_ui_comment_empty);
            loadingView.hide();
        }
        // 因为要和上拉加载更多整合在一起。所以用wrapper adapter 干工具活.操作cell
        listPresenterAdapter = new DelegateAdapter();
        // The row adapter gets this presenter as its click listener, so taps on rows drive onLike,
        // onReply, onViewAllReplies and onDelete below.
        CommentAdapter commentAdapter = new CommentAdapter();
        commentAdapter.setClickListener(this);
        commentAdapter.setCommentType(adapterMode);
        listPresenterAdapter.addDelegate(commentAdapter);
        loadMoreView = new LoadMoreView(context);
        wrapperAdapter = new LoadMoreWrapperAdapter(listPresenterAdapter, loadMoreView);
        wrapperAdapter.setMode(2);
        // The delegate adapter is given the presenter's comment list; later code edits the list
        // returned by getComments and only sends notifications afterwards.
        listPresenterAdapter.setItems(commentListPresenter.getComments());
        recyclerView.setAdapter(wrapperAdapter);
    }

    // 绑事件
    private void bindListeners() {
        if (loadingView != null) {
            loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
                @Override
                public void onRetry() {
                    // Retry shows the loading state first and then repeats the request;
                    // onItemsInserted or showState hides it again.
                    loadingView.showLoading();
                    commentListPresenter.setVideoId(sourceId);
                }
            });
        }

        wrapperAdapter.setLoadMoreListener(new LoadMoreWrapperAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                commentListPresenter.setVideoId(sourceId);
            }

            @Override
            public boolean hasMore() {
                return commentListPresenter.hasMore();
            }

            @Override
            public boolean isEmpty() {
                // A null list counts the same as an empty one.
                return !(commentListPresenter.getComments() != null && commentListPresenter.getComments().size() > 0);
            }

            @Override
            public void onStateChanged(int state) {
                // State 2 switches the footer to no-data and state 3 to its error form; any other
                // state leaves the footer as it is.
                switch (state) {
                    case 2:
                        loadMoreView.setState(LoadMoreView.Type.NODATA);
                        break;
                    case 3:
                        loadMoreView.showError();
                        break;
                }
            }
        });
        loadMoreView.setClickLisener(new LoadMoreView.OnClickListener() {
            @Override
            public void onLoadMoreClick() {
                // A tap on the footer shows it loading before the next page is asked for.
                loadMoreView.setState(LoadMoreView.Type.LOADING);
                commentListPresenter.setVideoId(sourceId);
            }
        });
    }


    @Override
    public void onItemsInserted(int position, int count) {
        if (loadingView != null) {
            loadingView.hide();
        }
        // New rows bring the list back into view in case showState hid it after an empty result.
        recyclerView.setVisibility(View.VISIBLE);
        wrapperAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onItemLiked(int position) {
        // Also used by onDismissed to redraw a parent comment after a reply is added.
        wrapperAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemRemoved(int position, VideoCommentEntity entity) {
        // Only the notification is sent; the entity argument is not used here.
        wrapperAdapter.notifyItemRemoved(position);
    }

    @Override
    public void showState(LoadingView.Type type) {
        // empty or err
        if (loadingView != null) {
            loadingView.hide();
        }
        // With comments already shown, an empty or failed page only marks the footer as no-data
        // and keeps the list. With no comments, the LoadingView takes the given state and the
        // RecyclerView is hidden. Unlike isEmpty, this line expects getComments() to be non-null.
        if (!commentListPresenter.getComments().isEmpty()) {
            loadMoreView.setState(LoadMoreView.Type.NODATA);
        } else {
            if (loadingView != null) {
                loadingView.updateState(type);
            }
            loadMoreView.setState(LoadMoreView.Type.NODATA);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLike(VideoCommentEntity entity, int position) {
        // Liking needs a logged-in user; otherwise a toast appears and nothing is sent.
        if (!JGUser.getInstance().isLogin()) {
            ToastUtil.show(context, R.string.jg_like_comment_must_login);
            return;
        }
        commentListPresenter.likeComment(entity, position);
    }

    @Override
    public void onReply(VideoCommentEntity entity, int position) {
        // reply to this comment.
        if (!JGUser.getInstance().isLogin()) {
            ToastUtil.show(context, R.string.jg_comment_must_login);
            return;
        }
        // Without a FragmentManager the reply dialog cannot be shown, so the tap is ignored.
        if (fragmentManager == null) {
            return;
        }
        AddCommentFragment fragment = AddCommentFragment.newInstance(entity);
        // The dialog reports back through onDismissed on this presenter.
        fragment.setDismissListener(this);
        fragment.show(fragmentManager, AddCommentFragment.class.getSimpleName());
    }

    @Override
    public void onViewAllReplies(VideoCommentEntity entity, int position) {
        // view this detail.
        if (fragmentManager == null) {
            return;
        }
        // Opening the replies needs no login, unlike liking or replying.
        CommentDetailFragment.newInstance(entity).show(fragmentManager, CommentDetailFragment.class.getSimpleName());
    }

    @Override
    public void onDelete(final VideoCommentEntity entity, final int position) {
        // delete this entity
        // comment delete confirm
        confirmDelete(entity, position);
    }

    /**
     * The delete request is sent only after the user confirms; cancelling closes the dialog and
     * leaves the list untouched.
     */
    private void confirmDelete(final VideoCommentEntity entity, final int position) {
        new CommonDialog(context).setTitleText(context.getString(R.string.jg_del_comment))
                .setMessageText(null)
                .setOkText(context.getString(R.string.jg_ok))
                .setCancelText(context.getString(R.string.jg_cancel))
                .setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.cancel();
                        commentListPresenter.deleteComment(entity, position);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onDismissed(int position, VideoCommentEntity parentComment, VideoCommentEntity newComment) {
        // A null newComment means nothing was posted, so nothing changes.
        if (newComment == null) {
            return;
        }
        // The parent is found with contains and indexOf, which use the entity's equals. It gets
        // the new reply appended and its reply count raised by one, e.g. from 3 to 4, and then its
        // row at that index is redrawn.
        if (parentComment != null && commentListPresenter.getComments().contains(parentComment)) {
            int index = commentListPresenter.getComments().indexOf(parentComment);
            parentComment.getReply().add(newComment);
            parentComment.setReply_num(parentComment.getReply_num() + 1);
            // to notify change
            onItemLiked(index);
        } else {
            // Otherwise the comment goes to the top of the list, and that includes a reply whose
            // parent is not in this list. The list is made visible again in case it was empty, and
            // the view scrolls so the new row shows.
            if (commentListPresenter.getComments() != null) { // 添加评论，不是回复子评论的情况。 需要到adapter的第0个加一条。
                commentListPresenter.getComments().add(0, newComment);
                if (loadingView != null) {
                    loadingView.hide();
                }
                recyclerView.setVisibility(View.VISIBLE);
                wrapperAdapter.notifyItemInserted(0);
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Collects the views and context before build; no Builder method sets pageType, so build
     * passes 0, and adapterMode has to be set on the built presenter.
     */
    public static class Builder {
        private Context context;
        private FragmentManager fragmentManager;
        private RecyclerView recyclerView;
        private LoadingView loadingView;
        private int pageType;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setLoadingView(LoadingView loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        /**
         * Only copies the fields; start must still be called with the source id.
         */
        public CommentPresenter build() {
            CommentPresenter commentPresenter = new CommentPresenter();
            commentPresenter.setContext(context);
            commentPresenter.setFragmentManager(fragmentManager);
            commentPresenter.setRecyclerView(recyclerView);
            commentPresenter.setLoadingView(loadingView);
            commentPresenter.setPageType(pageType);
            return commentPresenter;
        }
    }
}
