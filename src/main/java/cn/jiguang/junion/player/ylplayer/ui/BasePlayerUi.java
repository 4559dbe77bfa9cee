/*
 * Lets player UIs be stacked as a chain: each UI owns one root View and may hold one child UI
 * whose view is nested inside its own. bindHost and the state, progress, fullscreen and reset
 * callbacks are passed down to the child. The control and buffering hooks are empty defaults for
 * subclasses to override. setChild must come before attachView for the child's view to be placed.
 */
package cn.jiguang.junion.player.ylplayer.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import cn.jiguang.junion.host.AdViewCallback;
import cn.jiguang.junion.player.ylplayer.PlayerState;
import cn.jiguang.junion.reprotlib.body.player.PlayInfo;

import java.lang.ref.WeakReference;

public abstract class BasePlayerUi implements PlayerUi {

    protected View view;
    protected PlayerUi child;

    /**
     * Held weakly so the UI does not keep the host alive; every reader must check get() for null.
     */
    protected WeakReference<AdViewCallback> hostRef;

    @Override
    public PlayerUi bindHost(AdViewCallback host) {
        hostRef = new WeakReference<>(host);
        if (child != null) {
            // The child is bound to the same host, so every UI in the chain can act on it.
            child.bindHost(host);
        }
        return this;
    }

    /**
     * Returns this for chaining; the child's view is only nested by a later attachView.
     */
    public PlayerUi setChild(PlayerUi child) {
        this.child = child;
        return this;
    }

    /**
     * attachView calls this each time and stores the result in view.
     */
    protected abstract View createView(ViewGroup container);

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View attachView(ViewGroup container) {
        // When a child is set, createView must return a ViewGroup. A child view that already
        // exists is reused. If it already has a parent, it is first removed from it.
        view = createView(container);
        if (child != null) {
            View childView = child.getView();
            if (childView == null) {
                childView = child.attachView((ViewGroup)view);
            }
            if (childView != null) {
                if (childView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) childView.getParent()).removeView(childView);
                }
                ((ViewGroup) view).addView(childView);
            }
        }
        return view;
    }

    /**
     * The empty defaults below let a subclass override only the hooks it uses.
     */
    @Override
    public void showControls() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void toggleControls() {

    }

    @Override
    public void hideControls() {

    }

    @Override
    public void showBuffering() {

    }

    @Override
    public void hideBuffering() {

    }

    /**
     * CallSuper makes overrides keep forwarding to the child; the other forwarding callbacks below
     * follow the same rule.
     */
    @CallSuper
    @Override
    public void onStateChanged(PlayInfo playInfo, PlayerState oldState, PlayerState newState) {
        if (child != null) {
            child.onStateChanged(playInfo, oldState, newState);
        }
    }

    @CallSuper
    @Override
    public void onProgressUpdate(PlayInfo playInfo) {
        if (child != null) {
            child.onProgressUpdate(playInfo);
        }
    }

    @CallSuper
    @Override
    public void onEnterFullscreen() {
        if (child != null) {
            child.onEnterFullscreen();
        }
    }

    @CallSuper
    @Override
    public void onExitFullscreen() {
        if (child != null) {
            child.onExitFullscreen();
        }
    }

    @CallSuper
    @Override
    public void reset() {
        if (child != null) {
            child.reset();
        }
    }
}
