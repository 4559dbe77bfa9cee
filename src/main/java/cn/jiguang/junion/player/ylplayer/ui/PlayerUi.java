/*
 * Declares what a player host calls on a UI layer: the host binds itself through bindHost, takes
 * the view from attachView or getView, and then pushes player state, progress, buffering,
 * fullscreen changes and reset.
 */
package cn.jiguang.junion.player.ylplayer.ui;

import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.junion.host.AdViewCallback;
import cn.jiguang.junion.player.ylplayer.PlayerState;
import cn.jiguang.junion.reprotlib.body.player.PlayInfo;

public interface PlayerUi {

    int getControllerId();
    PlayerUi bindHost(AdViewCallback hostView);
    View getView();
    View attachView(ViewGroup container);
    void showControls();
    void onBufferingUpdate(int percent);
    void toggleControls();

    void hideControls();

    void showBuffering();

    void hideBuffering();

    void onStateChanged(PlayInfo playInfo, PlayerState oldState, PlayerState newState);

    void onProgressUpdate(PlayInfo playInfo);

    void onEnterFullscreen();

    void onExitFullscreen();

    void reset();
}
