package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the project's fork of the SweetAlert dialog (the served 1.6.2 lacks the fork's
 * countdown and dismiss-callback members), written from its callers: a plain dialog with an
 * image or spinner for its type, a title, a content text and cancel/confirm buttons; a countdown
 * of N seconds closes it on its own; the dismiss callback learns whether cancel closed it.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public interface DismissCallback {
        void dismissCallback(boolean closeFromCancel);
    }

    private int alertType;
    private final ImageView image;
    private final ProgressBar progress;
    private final TextView title;
    private final TextView content;
    private final Button cancel;
    private final Button confirm;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;
    private DismissCallback mDismissCallback;
    private boolean mCloseFromCancel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countdownEnd = new Runnable() {
        @Override
        public void run() {
            dismissWithAnimation();
        }
    };

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(Color.WHITE);
        image = new ImageView(context);
        progress = new ProgressBar(context);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        content = new TextView(context);
        content.setTextColor(Color.DKGRAY);
        LinearLayout buttons = new LinearLayout(context);
        cancel = new Button(context);
        cancel.setBackgroundColor(Color.LTGRAY);
        cancel.setTextColor(Color.BLACK);
        confirm = new Button(context);
        confirm.setBackgroundColor(Color.rgb(0x33, 0x66, 0xCC));
        confirm.setTextColor(Color.WHITE);
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(image, 96, 96);
        root.addView(progress);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimationByCancel(true);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismissWithAnimation();
                }
            }
        });
        title.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        confirm.setVisibility(View.GONE);
        changeAlertType(alertType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public int getAlertType() {
        return alertType;
    }

    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        progress.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        image.setVisibility(alertType == NORMAL_TYPE || alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        if (alertType == SUCCESS_TYPE) {
            image.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.rgb(0x2E, 0xA0, 0x43)));
        } else if (alertType == WARNING_TYPE) {
            image.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.rgb(0xE0, 0x8A, 0x00)));
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        title.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCustomImage(int resId) {
        image.setImageResource(resId);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        confirm.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /** Closes the dialog after the given seconds; 0 stops a running countdown. */
    public void setCountdown(int seconds) {
        handler.removeCallbacks(countdownEnd);
        if (seconds > 0) {
            handler.postDelayed(countdownEnd, seconds * 1000L);
        }
    }

    public void setDismissCallback(DismissCallback callback) {
        mDismissCallback = callback;
    }

    public DismissCallback getmDismissCallback() {
        return mDismissCallback;
    }

    public boolean ismCloseFromCancel() {
        return mCloseFromCancel;
    }

    public void dismissWithAnimation() {
        dismissWithAnimationByCancel(false);
    }

    public void dismissWithAnimationByCancel(boolean closeFromCancel) {
        mCloseFromCancel = closeFromCancel;
        handler.removeCallbacks(countdownEnd);
        dismiss();
    }
}
