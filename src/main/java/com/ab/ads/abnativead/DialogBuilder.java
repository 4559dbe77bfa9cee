package com.ab.ads.abnativead;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.ads.R;

/**
 * 确认弹框 with a title, a message and two buttons; a button click closes it first.
 */
public class DialogBuilder {
    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder create() {
        dialog = new Dialog(context);
        View root = LayoutInflater.from(context).inflate(R.layout.ab_dialog_confirm, null);
        titleView = root.findViewById(R.id.ab_dialog_title);
        messageView = root.findViewById(R.id.ab_dialog_message);
        negativeButton = root.findViewById(R.id.ab_dialog_negative);
        positiveButton = root.findViewById(R.id.ab_dialog_positive);
        dialog.setContentView(root);
        return this;
    }

    /**
     * Clears what an earlier use set.
     */
    public DialogBuilder reset() {
        titleView.setText("");
        messageView.setText("");
        setNegativeButton(context.getString(R.string.ab_cancel), null);
        setPositiveButton(context.getString(R.string.ab_confirm), null);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        bind(negativeButton, text, listener);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        bind(positiveButton, text, listener);
        return this;
    }

    private void bind(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
