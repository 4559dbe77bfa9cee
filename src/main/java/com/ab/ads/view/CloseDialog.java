package com.ab.ads.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ab.ads.R;

/**
 * 激励视频关闭确认: closing before the reward gives it up.
 */
public class CloseDialog extends Dialog {

    public interface CloseDialogListener {
        void onContinue();

        void onClose();
    }

    private CloseDialogListener listener;

    public CloseDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.ab_dialog_close);
        findViewById(R.id.ab_close_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        findViewById(R.id.ab_close_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public CloseDialog setListener(CloseDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
