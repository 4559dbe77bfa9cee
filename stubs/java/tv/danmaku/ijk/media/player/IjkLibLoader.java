package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's native library loader hook (not served by any registry).
 */
public interface IjkLibLoader {
    void loadLibrary(String libName);
}
