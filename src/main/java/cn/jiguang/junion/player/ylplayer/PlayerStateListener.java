package cn.jiguang.junion.player.ylplayer;

/**
 * Told of each state change of a player view, on the main thread.
 */
public interface PlayerStateListener {
    void onPlayerStateChanged(JGPlayerView player, PlayerState oldState, PlayerState newState);
}
