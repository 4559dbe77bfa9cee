package cn.jiguang.junion.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A view that can put the soft keyboard away.
 */
public interface InputMethodAware {

    void hideKeyboard();

    void hideInputMethod();

    class Helper {

        /**
         * Hides the keyboard of the activity's focused view.
         */
        public static void hideKeyboard(Context context) {
            Activity activity = activity(context);
            if (activity == null) {
                return;
            }
            View focus = activity.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }

        /**
         * Hides the keyboard and drops the activity's input focus.
         */
        public static void hideInputMethod(Context context) {
            hideKeyboard(context);
            Activity activity = activity(context);
            if (activity != null && activity.getCurrentFocus() != null) {
                activity.getCurrentFocus().clearFocus();
            }
        }

        private static Activity activity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
