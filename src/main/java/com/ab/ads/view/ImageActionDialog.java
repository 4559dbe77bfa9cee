package com.ab.ads.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ab.ads.R;

/**
 * 长按图片菜单: save the image or cancel.
 */
public class ImageActionDialog extends Dialog {

    public interface ActionListener {
        void onSaveImage();

        void onCancel();
    }

    private ActionListener listener;

    public ImageActionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.ab_dialog_image_action);
        findViewById(R.id.ab_image_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSaveImage();
                }
            }
        });
        findViewById(R.id.ab_image_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }
}
