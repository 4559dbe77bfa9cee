/*
 * Contract for a single ad slot's engine: request or pre-request an ad into a container, check
 * hasAd, then render it, with size, listener, list position and lifecycle hooks around that flow.
 * setAdListener and setPosition return the engine so calls can be chained, and request(ViewGroup)
 * and reset come from AdEntity.
 */
package cn.jiguang.junion.jgad.engine;

import android.view.ViewGroup;

import cn.jiguang.junion.data.entity.AdEntity;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.entity.AdPageConfig;
import cn.jiguang.junion.jgad.entity.AdState;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

public interface IJGAdEngine extends AdEntity {

    /**
     * 广告请求
     */
    @Override
    void request(ViewGroup container);
    /**
     * 广告请求
     */
    void request(ViewGroup container, String adQueryID);

    /**
     * 广告预请求
     */
    void preRequest(ViewGroup container);
    /**
     * 广告获取是否成功
     */
    boolean hasAd();
    /**
     * 广告渲染
     */
    void renderAd();

    void renderAd(JGAdEntity adEntity);

    /**
     * 请求广告相关id
     */
    String getAdID();
    /**
     * 当前广告的配置id信息
     */
    AdPageConfig getAdPageConfig();

    /**
     * 广告名称
     */
    String getAdName();
    /**
     * 广告请求id
     */
    String getReqID();


    void setAdSize(int width, int height);
    /**
     * 设置事件监听器
     */
    IJGAdEngine setAdListener(AdListener adListener);



    /**
     * 获取当前引擎的状态
     */
    AdState getState();

    /**
     * 生命周期回调
     */
    void onResume();

    void onPause();

    void onDestroy();


    @Override
    void reset();

    /**
     * AdManager passes the ad's index in the whole feed, counting the ads already inserted.
     */
    IJGAdEngine setPosition(int position);

    int getPosition();



}
