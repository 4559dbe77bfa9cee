package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * Stand-in for the Tencent GDT ad SDK's native ad data (not served by any registry).
 */
public interface NativeUnifiedADData {
    void preloadVideo(VideoPreloadListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();

    void pauseVideo();

    void resume();

    void resumeVideo();

    void startVideo();

    void setVideoMute(boolean mute);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);

    String getTitle();

    String getIconUrl();
}
