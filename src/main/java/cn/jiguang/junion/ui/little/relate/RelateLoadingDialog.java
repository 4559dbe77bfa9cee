/*
 * Transparent loading dialog with a back link and a close button. Back is delegated to an optional
 * listener and does nothing when none is set. Close dismisses the dialog.
 */
package cn.jiguang.junion.ui.little.relate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.jiguang.junion.R;

public class RelateLoadingDialog extends Dialog {
    OnBackClickListener listener;


    public void setListener(OnBackClickListener listener) {
        this.listener = listener;
    }

    public RelateLoadingDialog(Context context) {
        super(context, R.style.AlertDialogTransparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate. The system back key can cancel the dialog, but touches
        // outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jg_relate_loading);

        findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick(v);
                }
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelateLoadingDialog.this.dismiss();
            }
        });
    }

    public interface OnBackClickListener {
        void onBackClick(View v);
    }
}
