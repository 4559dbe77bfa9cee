package cn.jiguang.junion.host;

import cn.jiguang.junion.player.ylplayer.JGPlayerView;

/**
 * The host of a player UI: the player it controls and the actions its buttons ask for.
 */
public interface AdViewCallback {
    JGPlayerView getPlayer();

    void pause();

    void resume();

    void retry();

    boolean exitFullscreen();

    void enterFullscreen();
}
