package com.jfc.app.customviewlibs.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the author's unpublished base library (com.jfc.app.customviewlibs): tells when the
 * soft keyboard opens or closes, from the change of the window's visible height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private int visibleHeight;

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        final SoftKeyBoardListener state = new SoftKeyBoardListener();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = frame.height();
                if (state.visibleHeight != 0 && state.visibleHeight - height > 200) {
                    listener.keyBoardShow(state.visibleHeight - height);
                } else if (state.visibleHeight != 0 && height - state.visibleHeight > 200) {
                    listener.keyBoardHide(height - state.visibleHeight);
                }
                state.visibleHeight = height;
            }
        });
    }
}
