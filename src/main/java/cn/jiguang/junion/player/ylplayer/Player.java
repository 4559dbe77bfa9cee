package cn.jiguang.junion.player.ylplayer;

import android.view.Surface;

import java.util.Map;

/**
 * A media player the player view drives; its events go to one PlayerListener.
 */
public interface Player {
    void setDataSource(String url);

    void setDataSource(String url, Map<String, String> headers);

    void setListener(PlayerListener listener);

    void start();

    void prepareAsync();

    boolean isLooping();

    boolean isPlaying();

    void pause();

    void stop();

    void seekTo(long position);

    void release();

    void reset();

    long getCurrentPosition();

    long getDuration();

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void setLooping(boolean looping);
}
