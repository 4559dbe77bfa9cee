package com.talrirex.prineto.dialog;

import android.app.Activity;

/**
 * Creates, shows and hides the ad dialogs.
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public DialogView initView(Activity activity, int layout) {
        return new DialogView(activity, layout);
    }

    public void show(DialogView view) {
        if (view != null && !view.isShowing()) {
            view.show();
        }
    }

    public void hide(DialogView view) {
        if (view != null && view.isShowing()) {
            view.dismiss();
        }
    }
}
