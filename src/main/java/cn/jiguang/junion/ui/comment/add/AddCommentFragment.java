/*
 * Shows a bottom-anchored dialog where the user writes either a comment on a video or a reply to
 * an existing comment. The two factory methods put either a video id or a comment entity into the
 * arguments. onActivityCreated styles the window, finds the views, wires the send button, then
 * reads those arguments to pick the comment type, video id and reply target. Sending checks for
 * text and login, notifies a configured comment callback, and posts through VideoApi; a successful
 * post stores the returned entity and dismisses the dialog. onDismiss then hands the type, the
 * replied-to comment and the new entity to an optional DismissListener.
 */
package cn.jiguang.junion.ui.comment.add;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import cn.jiguang.junion.R;
import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.helper.KeyboardUtils;
import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.ToastUtil;
import cn.jiguang.junion.data.entity.comment.AddCommentEntity;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.configs.LittleVideoConfig;

import java.io.Serializable;

public class AddCommentFragment extends DialogFragment implements View.OnClickListener {

    private Context context;
    private View rootView;
    private String videoId;
    private int commentType; // 评论类型 1 评论视频 2 回复评论
    private EditText contentInput;
    private View sendButton;
    /**
     * Empty for a video comment and the replied-to comment's id for a reply; it is passed straight
     * to VideoApi.addComment.
     */
    private String replyToId;
    /**
     * The comment being replied to, taken from the arguments; it stays null in video mode and is
     * passed unchanged to the dismiss listener.
     */
    private VideoCommentEntity comment;
    /**
     * The entity returned by a successful post; it stays null when the dialog is closed without
     * sending, so listeners must accept null.
     */
    private VideoCommentEntity replyComment;

    private DismissListener dismissListener;

    /**
     * Invoked from onDismiss on every dismissal, whether the dialog closed after a send or was
     * cancelled.
     */
    public interface DismissListener {
        void onDismissed(int commentType, VideoCommentEntity comment,
                         VideoCommentEntity replyComment);
    }

    /**
     * Stores the video id under the key that onActivityCreated reads with getString, which selects
     * comment type 1.
     */
    public static AddCommentFragment newInstanceForVideo(String videoId) {
        AddCommentFragment fragment = new AddCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Selects reply mode (type 2); the entity travels through the Bundle as a Serializable.
     */
    public static AddCommentFragment newInstance(VideoCommentEntity comment) {
        AddCommentFragment fragment = new AddCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", comment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.jg_fragment_add_comment;
        // Inflated without a parent, so the width, height and gravity come from the window
        // settings applied in onActivityCreated.
        rootView = inflater.inflate(layoutId, null);
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts and getString calls made from the network callbacks.
        this.context = context;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overrides cancel so that back presses or outside taps hide the soft keyboard before the
        // dialog goes away.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void cancel() {
                // The activity or view can be gone when cancel runs, and both are needed for the
                // input manager and the window token.
                if (getActivity() != null && getView() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
                super.cancel();
            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before the dialog gets its content view, and
        // super.onActivityCreated sets that content view, so this order is required.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 设置fragment无标题内容
        super.onActivityCreated(savedInstanceState);
        // 设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 宽度占满屏幕
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Together with the MATCH_PARENT width, this makes the dialog a full-width strip along the
        // bottom edge.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // 设置动画
        getDialog().getWindow().getAttributes().windowAnimations = R.style.JGFragmentDialogAnimation;

        // The views must be found before bindListeners and the argument handling below, because
        // both use contentInput and sendButton.
        initViews();

        bindListeners();
        Bundle bundle = getArguments();
        // The field is reset here; inside the block a local variable of the same name shadows it,
        // so the field is set through this.videoId.
        videoId = null;
        if (bundle != null) {
            // The empty default means a missing key fails the isEmpty test and leaves video mode
            // off.
            String videoId = bundle.getString("", "");
            Serializable serializable = bundle.getSerializable("data");
            if (!TextUtils.isEmpty(videoId)) {
                this.videoId = videoId;
                commentType = 1;
                replyToId = "";
            }
            // Reply mode is checked second, so if both arguments were present it wins, and the
            // comment's own video id replaces the earlier one.
            if (serializable != null) {
                comment = (VideoCommentEntity) serializable;
                commentType = 2;
                this.videoId = comment.getVideoId();
                replyToId = comment.getComment_id();
                // The hint shows the nickname of the comment being answered.
                contentInput.setHint("" + comment.getNickname());
                contentInput.requestFocus();
            }
        }
    }

    private void initViews() {
        sendButton = rootView.findViewById(R.id.tv_send);
        contentInput = rootView.findViewById(R.id.et_content);

        // Posted so that focus and the keyboard request run once the input is attached to a
        // window; done immediately, the show request can fail.
        contentInput.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.setFocusable(contentInput, true);
                KeyboardUtils.showKeyboard(contentInput);
            }
        });
    }

    private void bindListeners() {

        sendButton.setOnClickListener(this);

        // When focus leaves the input, the keyboard is hidden so it does not stay open over other
        // content.
        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(contentInput);
                }
            }
        });

    }

    /**
     * Only the send button is registered with this listener, so every click here is a send
     * attempt.
     */
    @Override
    public void onClick(View v) {
        String content = contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(context, R.string.jg_input_empty_comment);
            return;
        }
        // Login is checked after emptiness, so empty input shows the empty-comment toast even when
        // the user is logged out.
        if (!JGUser.getInstance().isLogin()) {
            ToastUtil.show(context, R.string.jg_comment_must_login);
            return;
        }

        // At most one callback runs and the feed config takes precedence; it fires before the
        // request, so it does not depend on the result.
        if (FeedConfig.getInstance().getCommentCallback() != null) {
            FeedConfig.getInstance().getCommentCallback().onCommentSend(videoId);
        } else if (LittleVideoConfig.getInstance().getCommentCallback() != null) {
            LittleVideoConfig.getInstance().getCommentCallback().onCommentSend(videoId);
        }

        VideoApi.addComment(videoId,
                contentInput.getText().toString(),
                1, replyToId,
                commentType, new ResponseCallback<AddCommentEntity>() {
                    @Override
                    public void onSuccess(AddCommentEntity response) {
                        // Only a retcode of 200 counts as success; any other code is shown in a
                        // toast with the code appended to the message.
                        if (response != null && response.getRetcode() == 200) {
                            ToastUtil.show(AppContext.get(), R.string.jg_comment_success);
                            // This must be set before dismissing, because the dismissal leads to
                            // onDismiss, which passes it to the listener.
                            replyComment = response.getData();
                            replyComment.setVideoId(videoId);
                            KeyboardUtils.hideKeyboard(contentInput);
                            // Allowing state loss keeps a response that arrives after the activity
                            // saved its state from throwing.
                            dismissAllowingStateLoss();

                            // Only top-level video comments post CommentAddEvent; replies rely on
                            // the dismiss listener instead.
                            if (commentType == 1) {
                                CommentAddEvent event = new CommentAddEvent();
                                event.setVideoId(videoId);
                                EventBus2.getInstance().post(event);
                            }
                        } else if (response != null) {
                            ToastUtil.show(AppContext.get(), context.getString(R.string.jg_like_comment_fail) + response.getRetcode());
                        }
                    }

                    @Override
                    public void onFailure(int code, String serverCode, String msg) {
                        ToastUtil.show(AppContext.get(), R.string.jg_comment_fail);
                    }

                    @Override
                    public void onError(int code, String url, String serverCode, String logId, String msg) {

                    }
                });
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }



    /**
     * Runs for both send-triggered and cancel dismissals; replyComment separates the two cases for
     * the listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed(commentType, comment, replyComment);
        }
    }
}
