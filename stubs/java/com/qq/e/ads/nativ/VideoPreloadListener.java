package com.qq.e.ads.nativ;

/**
 * Stand-in for the Tencent GDT ad SDK's video preload listener (not served by any registry).
 */
public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int code, String msg);
}
