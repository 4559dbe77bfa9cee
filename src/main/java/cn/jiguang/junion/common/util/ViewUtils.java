/*
 * Helpers for views and fragments: enlarging a view's touch area with a TouchDelegate on its
 * parent, fading alpha with an ObjectAnimator, an inclusive point-in-rect test, and
 * FragmentSwitcher, a shared object that builds and commits one fragment transaction.
 * FragmentSwitcher is used in a fixed order: with(manager), optionally animate(), then one of
 * add2, replace2, show2 or hide2. That call commits with state loss allowed and drops the manager,
 * so every commit needs its own with() call first.
 */
package cn.jiguang.junion.common.util;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.junion.R;

public class ViewUtils {

    /**
     * View touch delegate.
     * Expand view's touch area
     *
     * @param view    Target view
     * @param padding Expand area size(dp)
     */
    public static final void expandTouchArea(final View view, final int padding) {
        // The same dp amount is added on all four sides.
        expandTouchArea(view, padding, padding, padding, padding);
    }

    /**
     * View touch delegate.
     * Expand view's touch area
     *
     * @param view   Target view
     * @param top    Expand size at the top (dp)
     * @param bottom Expand size at the bottom (dp)
     * @param left   Expand size at the left (dp)
     * @param right  Expand size at the right (dp)
     */
    public static final void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        if (view == null) return;

        Rect bounds = new Rect();
        // The hit rect is in the parent's coordinates, which matches where the TouchDelegate is
        // installed and where the parent checks touches.
        view.getHitRect(bounds);
        // Top and left shrink and right and bottom grow, so positive values enlarge the area and
        // negative values shrink it.
        bounds.top -= ScreenUtils.dpToPx(view.getContext(), top);
        bounds.left -= ScreenUtils.dpToPx(view.getContext(), left);
        bounds.right += ScreenUtils.dpToPx(view.getContext(), right);
        bounds.bottom += ScreenUtils.dpToPx(view.getContext(), bottom);
        TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
        // When the parent is not a View, nothing is installed. A parent holds a single
        // TouchDelegate, so a later call on a sibling replaces this one.
        if (View.class.isInstance(view.getParent()))
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
    }

    public static void animateAlpha(Object view, float fromAlpha, float toAlpha, long duration) {
        // The target is an Object, and "Alpha" is resolved to its setAlpha(float) setter, so any
        // object with that setter can be animated.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "Alpha", fromAlpha, toAlpha);
        animator.setDuration(duration);
        animator.start();
    }

    public static boolean isPointInRect(float curX, float curY, Rect rect) {
        // All four edges count as inside, unlike Rect.contains, which leaves out the right and
        // bottom edges.
        return curX >= rect.left && curX <= rect.right && curY >= rect.top && curY <= rect.bottom;
    }

    public static class FragmentSwitcher {
        /**
         * There is one shared instance and with() overwrites its state, so two call chains must
         * not interleave.
         */
        private static FragmentSwitcher instance = new FragmentSwitcher();

        private FragmentManager fragmentManager;

        private FragmentTransaction transaction;

        public static FragmentSwitcher with(FragmentManager fragmentManager) {
            instance.fragmentManager = fragmentManager;
            instance.transaction = null;
            return instance;
        }

        public void show2(Fragment fragment) {
            beginTransaction().show(fragment).commitAllowingStateLoss();
            // The manager is cleared after the commit, so the next commit must start again with
            // with().
            fragmentManager = null;
        }

        public void hide2(Fragment fragment) {
            beginTransaction().hide(fragment).commitAllowingStateLoss();
            fragmentManager = null;
        }

        public FragmentSwitcher animate() {
            // The animated transaction is stored, and the next beginTransaction() uses it instead
            // of opening a plain one.
            transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.jg_bottom_in, R.anim.jg_bottom_out);
            return this;
        }

        private FragmentTransaction beginTransaction() {
            // A stored transaction is used once and then cleared, so animate() applies only to the
            // next commit.
            FragmentTransaction t = transaction != null ? transaction : fragmentManager.beginTransaction();
            transaction = null;
            return t;
        }

        public void add2(@IdRes int containerViewId, @NonNull Fragment fragment) {
            beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss();
            fragmentManager = null;
        }

        public void replace2(@IdRes int containerViewId, @NonNull Fragment fragment) {
            beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
            fragmentManager = null;
        }

        /**
         * Unlike the commit methods, hideAll keeps the manager, and it does nothing if with() was
         * not called since the last commit.
         */
        public void hideAll() {
            if (fragmentManager == null) return;
            for (Fragment fragment : fragmentManager.getFragments()) {
                // Each fragment is hidden in its own committed transaction.
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
    }
}
