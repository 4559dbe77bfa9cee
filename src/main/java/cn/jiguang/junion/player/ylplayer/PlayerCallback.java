package cn.jiguang.junion.player.ylplayer;

/**
 * Playback events of a player view; every event is ignored unless overridden.
 */
public class PlayerCallback {
    public void onPaused(JGPlayerView player) {
    }

    public void onBufferingChanged(JGPlayerView player, boolean buffering) {
    }

    public void onBufferingUpdate(JGPlayerView player, int percent) {
    }

    public void onCompletion(JGPlayerView player) {
    }

    public void onError(JGPlayerView player, int what, int extra) {
    }

    public void onPrepared(JGPlayerView player) {
    }

    public void onRenderStart(JGPlayerView player) {
    }

    public void onPlayStart(JGPlayerView player) {
    }

    public void onSeekComplete(JGPlayerView player, int seek, int currentPos) {
    }

    public void onProgressUpdate(JGPlayerView player, long position, long duration) {
    }

    public void onInfo(JGPlayerView player, int what, int extra) {
    }
}
