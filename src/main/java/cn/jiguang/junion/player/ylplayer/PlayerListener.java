package cn.jiguang.junion.player.ylplayer;

/**
 * Events of a Player.
 */
public interface PlayerListener {
    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError(int what, int extra);

    void onPrepared();

    void onInfo(int what, int extra);

    void onRenderStart();

    void onVideoSizeChanged(int width, int height);

    void onSeekComplete(int seek, int currentPos);
}
