/*
 * Shows a fixed-height bottom dialog that lists the replies under one comment, a page at a time.
 * onActivityCreated creates the presenter, builds the list inside a load-more wrapper fed by the
 * presenter's list, wires the listeners, starts the presenter, and then passes in the comment from
 * the arguments, which requests the first page. A retry, a load-more trigger or a footer tap calls
 * presenter.setComment again, which fetches the next page. The presenter reports back through the
 * CommentDetailView methods. Liking requires login, and deleting asks for confirmation first.
 */
package cn.jiguang.junion.ui.comment.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.comment.CommentActionListener;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.ToastUtil;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.uibase.ui.adapter.DelegateAdapter;
import cn.jiguang.junion.uibase.ui.adapter.LoadMoreView;
import cn.jiguang.junion.uibase.ui.adapter.LoadMoreWrapperAdapter;
import cn.jiguang.junion.uibase.ui.widget.CommonDialog;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

public class CommentDetailFragment extends DialogFragment implements
        CommentActionListener, CommentDetailContract.CommentDetailView {

    /**
     * The comment whose replies are listed; the same entity is passed on every page request.
     */
    private VideoCommentEntity comment;
    private View rootView;
    private LoadingView loadingView;
    private CommentDetailPresenter presenter;
    private Context context;
    private DelegateAdapter dataAdapter;
    private LoadMoreWrapperAdapter loadMoreAdapter;
    private LoadMoreView loadMoreView;
    private RecyclerView recyclerView;
    private View closeButton;

    public static CommentDetailFragment newInstance(VideoCommentEntity data) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the context stored in onAttach, which runs before the dialog is created.
        final Dialog dialog = new Dialog(context, R.style.BottomSheet);

        Window window = dialog.getWindow();

        int horizontalPadding = 0;
        window.getDecorView().setPadding(horizontalPadding, 0,
                horizontalPadding, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The height is a fixed 420dp converted to pixels for the current display.
        layoutParams.height = ScreenUtils.dpToPx(getContext(), 420);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The width is the shorter screen side, so in landscape the sheet stays as wide as in
        // portrait: on a 2340x1080 display it is 1080 pixels wide, not 2340.
        layoutParams.width = Math.min(ScreenUtils.getScreenWidth(getContext()),
        	ScreenUtils.getScreenHeight(getContext()));

        window.setAttributes(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.jg_fragment_comment_detail;
        rootView = inflater.inflate(layoutId, null);
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter must exist before initViews, which hands its comment list to the adapter.
        presenter = new CommentDetailPresenter(context, this);

        initViews();
        bindListeners();

        // start creates the loader and installs the page callback; setComment below uses that
        // loader, so start must come first.
        presenter.start();

        Bundle bundle = getArguments();
        if (bundle != null) {
            comment = (VideoCommentEntity) bundle.getSerializable("data");
        }

        presenter.setComment(comment);
    }

    private void initViews() {
        // 关闭按钮
        closeButton = rootView.findViewById(R.id.ic_close_comment);

        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingView = rootView.findViewById(R.id.loading_view);
        // The empty state shows only the drawable, with no message text.
        loadingView.setEmpty("");
        loadingView.setEmptyDrawable(R.drawable.jg_ui_comment_empty);
        loadingView.hide();

        dataAdapter = new DelegateAdapter();
        CommentDetailAdapter commentDetailAdapter = new CommentDetailAdapter();
        commentDetailAdapter.setListener(this);
        dataAdapter.addDelegate(commentDetailAdapter);

        loadMoreView = new LoadMoreView(context);

        loadMoreAdapter = new LoadMoreWrapperAdapter(dataAdapter, loadMoreView);
        loadMoreAdapter.setMode(2);
        // The items are set once here; later pages only lead to notify calls in showComments.
        dataAdapter.setItems(presenter.getComments());

        recyclerView.setAdapter(loadMoreAdapter);

        loadingView = rootView.findViewById(R.id.loading_view);
        // The spinner stays until the presenter reports comments or a load state.
        loadingView.showLoading();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A retry shows the spinner again and requests the next page for the same comment.
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
			@Override
			public void onRetry() {
				loadingView.showLoading();
				presenter.setComment(comment);
			}
		});

        // Connects the footer paging to the presenter: loadMore fetches the next page, hasMore
        // reads the loader's page info, and isEmpty is true for a null or empty list.
        loadMoreAdapter.setLoadMoreListener(new LoadMoreWrapperAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                presenter.setComment(comment);
            }

            @Override
            public boolean hasMore() {
                return presenter.hasMoreComments();
            }

            @Override
            public boolean isEmpty() {
                return presenter.getComments() == null
                        || presenter.getComments().size() <= 0;
            }

            @Override
            public void onStateChanged(int state) {
                // The wrapper's state codes map as 1 to loading, 2 to no data and 3 to a hidden
                // footer; any other code is ignored.
                switch (state) {
                case 1:
                    loadMoreView.setState(LoadMoreView.Type.LOADING);
                    break;
                case 2:
                    loadMoreView.setState(LoadMoreView.Type.NODATA);
                    break;
                case 3:
                    loadMoreView.hide();
                    break;
                default:
                    break;
                }
            }
        });

        // A tap on the footer forces it into the loading state and requests the next page again.
        loadMoreView.setClickLisener(new LoadMoreView.OnClickListener() {
            @Override
            public void onLoadMoreClick() {
                loadMoreView.setState(LoadMoreView.Type.LOADING);

                presenter.setComment(comment);
            }
        });

    }

    @Override
    public void showComments() {
        // Hides the overlay and refreshes the whole wrapped list, footer included.
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        loadMoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChanged(int index) {
        loadMoreAdapter.notifyItemChanged(index);
    }

    @Override
    public void onItemRemoved(int index, VideoCommentEntity comment) {
        loadMoreAdapter.notifyItemRemoved(index);
    }

    /**
     * When comments are already listed, a failed or empty load only sets the footer to no data, so
     * the list stays visible; the full-screen state appears only for an empty list.
     */
    @Override
    public void showLoadState(LoadingView.Type loadState) {
        loadingView.hide();
        if (!presenter.getComments().isEmpty()) {
            loadMoreView.setState(LoadMoreView.Type.NODATA);
        } else {
            loadingView.updateState(loadState);
        }
    }

    @Override
    public void onLike(final VideoCommentEntity comment, final int position) {
        // Checked here so that no like request is sent for a logged-out user.
        if (!JGUser.getInstance().isLogin()) {
            ToastUtil.show(context, R.string.jg_like_comment_must_login);
            return;
        }
        presenter.likeComment(comment, position);
    }

    @Override
    public void onDelete(final VideoCommentEntity comment, final int position) {
        showDeleteConfirm(comment, position);
    }

    @Override
    public void onReply(VideoCommentEntity comment, int position) {

    }

    @Override
    public void onViewAllReplies(VideoCommentEntity comment, int position) {

    }

    private void showDeleteConfirm(final VideoCommentEntity comment, final int position) {
        new CommonDialog(this.context)
                .setTitleText(this.context.getString(R.string.jg_del_comment))
                .setMessageText(null)
                .setOkText(this.context.getString(R.string.jg_ok))
                .setCancelText(this.context.getString(R.string.jg_cancel))
                .setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        // The confirmation dialog closes before the request, so the result toast
                        // shows without it.
                        dialog.cancel();
                        presenter.deleteComment(comment, position);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                }).show();
    }

}
