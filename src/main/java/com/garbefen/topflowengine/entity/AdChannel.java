package com.garbefen.topflowengine.entity;

import android.app.Activity;
import android.widget.FrameLayout;

import com.garbefen.topflowengine.impl.ad.IBannerListener;
import com.garbefen.topflowengine.impl.ad.IFeedListener;
import com.garbefen.topflowengine.impl.ad.IFullListener;
import com.garbefen.topflowengine.impl.ad.IInterstitialListener;
import com.garbefen.topflowengine.impl.ad.IRewardVideoListener;

/**
 *  广告渠道
 */

public abstract class AdChannel {
    /**
     * 全屏视频
     *
     * @param activity         activity
     * @param container        容器
     * @param iFullListener    广告监听回调
     */
    public abstract void full(Activity activity,
                              FrameLayout container,
                              IFullListener iFullListener);


    /**
     * banner
     *
     * @param activity            activity
     * @param container           容器
     * @param refreshIntervalTime 刷新间隔时间
     * @param iBannerListener     广告监听回调
     */
    public abstract void banner(Activity activity,
                                FrameLayout container,
                                int refreshIntervalTime,
                                IBannerListener iBannerListener);

    /**
     * banner 2
     *
     * @param activity            activity
     * @param container           容器
     * @param refreshIntervalTime 刷新间隔时间
     * @param iBannerListener     广告监听回调
     */
    public abstract void banner2(Activity activity,
                                 FrameLayout container,
                                 int refreshIntervalTime,
                                 IBannerListener iBannerListener);

    /**
     * 信息流
     *
     * @param activity         activity
     * @param container        容器
     * @param count            单次拉取的广告条数
     * @param refreshTime      刷新时间
     * @param iFeedListener    广告监听回调
     */
    public abstract void feed(Activity activity,
                              FrameLayout container,
                              int count,
                              int refreshTime,
                              IFeedListener iFeedListener);

    /**
     * 插屏
     *
     * @param activity                activity
     * @param isFullScreen 是否 全屏显示
     * @param iInterstitialListener   广告监听回调
     */
    public abstract void interstitial(Activity activity,
                                      boolean isFullScreen,
                                      IInterstitialListener iInterstitialListener);

    /**
     * 激励视频
     *
     * @param activity            activity
     * @param userData            用户数据
     * @param isPlayNow           是否立即播放
     * @param iRewardVideoListener 广告监听回调
     */
    public abstract void rewardVideo(Activity activity,
                                     String userData,
                                     boolean isPlayNow,
                                     IRewardVideoListener iRewardVideoListener);
}
