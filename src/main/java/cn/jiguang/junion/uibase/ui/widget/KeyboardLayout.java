/*
 * Watches its window on every global layout pass to detect the soft keyboard. Each pass compares
 * the height of the activity's content view with the visible display frame and treats the
 * difference as the keyboard height. The last difference is kept between passes, and the listener
 * is called only when it changes.
 */
package cn.jiguang.junion.uibase.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {

    private boolean keyboardVisible = false;
    private int lastKeyboardHeight = -1;
    private KeyboardListener keyboardListener;
    private Context context;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the Activity lookup in the layout listener. With a context that wraps no Activity
        // the cast throws inside the try, and no state is reported.
        this.context = context;
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * Walks getBaseContext() down through wrapper layers until it reaches an Activity or a context
     * that is not a wrapper.
     */
    private static Activity findActivity(Context ctx) {
        while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return (Activity) ctx;
    }


    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Reused on every layout pass so no Rect is allocated per pass.
         */
        Rect windowFrame = new Rect();

        @Override
        public void onGlobalLayout() {
            getWindowVisibleDisplayFrame(windowFrame);
            // 获取当前页面可视化视图
            try {
                ViewGroup decorView = (ViewGroup) findActivity(context).getWindow().getDecorView();
                View view = decorView.findViewById(android.R.id.content);
                // Falls back to this layout's own height when the content view is not found.
                int height = view == null ? getHeight() : view.getMeasuredHeight();
                int heightDiff = height - (windowFrame.bottom - windowFrame.top);
                // Example: content height 2000 and a visible frame of 1200 give 800; the next pass
                // with the same 800 returns here, so the listener only hears changes.
                if (lastKeyboardHeight == heightDiff) {
                    return;
                }
                lastKeyboardHeight = heightDiff;
                // Counts as visible when the difference exceeds a tenth of the height: with height
                // 2000, a difference of 800 is above 200 and counts as visible, while 150 does
                // not.
                keyboardVisible = Math.abs(heightDiff) > (height / 10);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardStateChanged(keyboardVisible, heightDiff);
                }
            } catch (Exception e) {
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean visible, int heightDiff);
    }
}
