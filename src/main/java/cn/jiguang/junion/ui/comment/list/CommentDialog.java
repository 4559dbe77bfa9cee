/*
 * Shows a video's comments in a bottom-anchored dialog with a close button and an entry for adding
 * a comment. newInstance stores the video id, comment type and source in the arguments, and
 * onCreate reads them back. Views are found in onViewCreated, and onActivityCreated then builds
 * the presenter on those views and starts it loading. On dismiss the dialog tells an optional
 * listener, then either the feed or the little video comment callback, depending on the source.
 */
package cn.jiguang.junion.ui.comment.list;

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
import cn.jiguang.junion.comment.CommentPresenter;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.ToastUtil;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.ui.comment.add.AddCommentFragment;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.configs.LittleVideoConfig;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

public class CommentDialog extends DialogFragment {

    private String videoId;
    /**
     * Chooses the callback notified on dismiss: 0 for the feed config and 10 for the little video
     * config; any other value notifies neither.
     */
    private int source = 0;
    private int commentType = 2;
    /**
     * Set in onAttach, which runs before onCreateDialog uses it to build the dialog.
     */
    private Context mContext;

    private LoadingView loadingView;
    private View closeButton;
    private View addCommentLayout;
    private RecyclerView recyclerView;

    private View rootView;
    private CommentPresenter presenter;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The bundle keys here must match the ones read in onCreate; arguments survive recreation of
     * the fragment, which fields do not.
     */
    public static CommentDialog newInstance(String vid, int type, int from) {
        CommentDialog commentDialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", vid);
        bundle.putInt("comment_type", type);
        bundle.putInt("from", from);
        commentDialog.setArguments(bundle);
        return commentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString("video_id");
            source = getArguments().getInt("from");
            // When arguments exist but a key is absent, Bundle.getInt gives 0, so commentType
            // becomes 0 and hides the add and like controls.
            commentType = getArguments().getInt("comment_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // size set in onCreateDialog governs the size.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.jg_fragment_comment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getContext();
        initViews(view);

        bindListeners();
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.BottomSheet);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // The height is fixed at 464dp, whatever the content.
        params.height = ScreenUtils.dpToPx(getContext(), 464);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The width is the shorter screen side, so in landscape the dialog keeps its portrait
        // width: a 1080x2340 screen gives 1080 either way.
        params.width = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initViews(View view) {
        loadingView = view.findViewById(R.id.loading_view);
        closeButton = view.findViewById(R.id.ic_close_comment);
        addCommentLayout = view.findViewById(R.id.layout_add_comment);
        // Comment type 1 or less hides the add-comment entry, just as the adapter hides like and
        // reply for such types.
        if (commentType > 1) {
            addCommentLayout.setVisibility(View.VISIBLE);
        } else {
            addCommentLayout.setVisibility(View.GONE);
        }
        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void bindListeners() {
        addCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a comment needs a logged-in user and then a valid one; each check stops
                // with its own toast before the add dialog is opened.
                if (!JGUser.getInstance().isLogin()) {
                    ToastUtil.show(mContext, R.string.jg_like_comment_must_login);
                    return;
                }

                if (!JGUser.getInstance().isValid()) {
                    ToastUtil.show(mContext, R.string.jg_like_comment_phone);
                    return;
                }
                AddCommentFragment addDialog = AddCommentFragment.newInstanceForVideo(videoId);
                // The presenter is the add dialog's dismiss listener, so it learns when that
                // dialog closes.
                addDialog.setDismissListener(presenter);
                addDialog.show(getFragmentManager(), AddCommentFragment.class.getSimpleName());
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog.this.dismiss();
            }
        });
    }

    /**
     * Runs after onViewCreated, so recyclerView and loadingView exist when the presenter is built
     * on them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new CommentPresenter.Builder().setContext(mContext).setFragmentManager(getFragmentManager()).setRecyclerView(recyclerView).setLoadingView(loadingView).build();
        presenter.setAdapterMode(commentType);
        presenter.start(videoId);
        // The loading state is set after start, so the list shows the loading view while the first
        // request runs.
        loadingView.updateState(LoadingView.Type.LOADING);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs before the config callbacks are notified.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

        // source 0 reports to the feed config, source 10 to the little video config
        if (source == 0) {
            if (FeedConfig.getInstance().getCommentCallback() != null) {
                FeedConfig.getInstance().getCommentCallback().onCommentHide(videoId);
            }
        } else if (source == 10) {
            if (LittleVideoConfig.getInstance().getCommentCallback() != null) {
                LittleVideoConfig.getInstance().getCommentCallback().onCommentHide(videoId);
            }
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
