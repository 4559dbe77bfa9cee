package com.ab.ads.abadinterface.listener.adlistener;

/**
 * 开屏资源回调, registered by the host; the SDK calls none of it yet.
 */
public interface ABSplashResoureListener {
}
