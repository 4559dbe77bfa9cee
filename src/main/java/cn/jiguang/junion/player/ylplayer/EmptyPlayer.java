package cn.jiguang.junion.player.ylplayer;

import android.view.Surface;

import java.util.Map;

/**
 * The player used when no media player library is present: it never prepares, so nothing plays.
 */
public class EmptyPlayer implements Player {
    @Override
    public void setDataSource(String url) {
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
    }

    @Override
    public void setListener(PlayerListener listener) {
    }

    @Override
    public void start() {
    }

    @Override
    public void prepareAsync() {
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void seekTo(long position) {
    }

    @Override
    public void release() {
    }

    @Override
    public void reset() {
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void setLooping(boolean looping) {
    }
}
