package com.ab.ads.abnativead;

/**
 * 视频生命周期回调 of a native video view.
 */
public interface NativeVideoCallback {
    void resetPlayback();

    void pausePlayback();

    void onViewAttached();

    void onViewDetached();
}
