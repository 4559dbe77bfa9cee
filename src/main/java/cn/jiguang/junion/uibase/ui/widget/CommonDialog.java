/*
 * Builds an alert dialog whose body is a custom layout inflated in the constructor, so the setters
 * can be chained before show(). Each text setter hides its title, message or button when given
 * empty text and otherwise shows it with that text. Clicks on the two buttons go to the callback
 * along with the dialog itself. The dialog never dismisses itself in this code, so closing it is
 * up to the callback.
 */
package cn.jiguang.junion.uibase.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.jiguang.junion.R;

public class CommonDialog extends AlertDialog implements View.OnClickListener{
    private Context context;
    private View contentView;
    private TextView okButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView messageView;
    private View dividerView;
    private DialogCallback callback;

    public CommonDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resource id 0 removes the decor view's background, so only the inflated layout gives the
        // dialog its look.
        getWindow().getDecorView().setBackgroundResource(0);
        // Runs after super.onCreate so the inflated view replaces the content AlertDialog installs
        // there; the child views were found earlier, so setter calls made before show() are
        // already applied.
        if(contentView != null) {
            setContentView(contentView);
        }
    }

    private void initViews() {
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // the view is attached only in onCreate.
        contentView = LayoutInflater.from(context).inflate(R.layout.jg_ub_common_dialog,
                null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        okButton = (TextView) contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        // Long messages scroll inside the TextView instead of growing the dialog, and selectable
        // text lets the user copy it.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setTextIsSelectable(true);
        dividerView = contentView.findViewById(R.id.btn_divider);
    }

    public CommonDialog setTitleText(String text) {
        if(TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
        return this;
    }

    public CommonDialog setMessageText(String text) {
        if(TextUtils.isEmpty(text)) {
            messageView.setVisibility(View.GONE);
        }else {
            messageView.setText(text);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The divider is shared with setCancelText and each setter sets it from its own text, so the
     * later call decides it: setOkText("OK") then setCancelText("") hides it, while the reverse
     * order shows it.
     */
    public CommonDialog setOkText(String text) {
        if(TextUtils.isEmpty(text)) {
            okButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(text);
            dividerView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog setCancelText(String text) {
        if(TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(text);
            dividerView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no callback, button clicks do nothing and the dialog stays open.
        if (callback == null) return;
        if(v.getId() == R.id.btn_ok) {
            callback.onConfirm(this);
        } else if(v.getId() == R.id.btn_cancel) {
            callback.onCancel(this);
        }
    }

    /**
     * Both methods receive this dialog, so the implementation can dismiss it.
     */
    public interface DialogCallback {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }
}
