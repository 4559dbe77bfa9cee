package com.ab.ads.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.ads.R;

/**
 * 网页提示框 (a page's alert): a message and one or two buttons.
 */
public class AdAlertDialog extends Dialog {

    public interface ButtonClickListener {
        void onClick();
    }

    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public AdAlertDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.ab_dialog_alert);
        messageView = findViewById(R.id.ab_alert_message);
        positiveButton = findViewById(R.id.ab_alert_positive);
        negativeButton = findViewById(R.id.ab_alert_negative);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setButtonCount(int count) {
        negativeButton.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    public void setPositiveButton(String text, final ButtonClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
