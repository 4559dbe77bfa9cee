package cn.jiguang.junion.gdt;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Reward video ad that is loaded in init() and played by show(). The reward is reported as
 * onTimeOver.
 */
public class RewardVideoAdapter extends BaseAdapter {

    private RewardVideoAD rewardVideoAd;

    public RewardVideoAdapter(String appId) {
        super(appId);
    }

    @Override
    public void init(final AdListener listener, final AdBottom data, JGAdEntity entity, JGAdConstants.AdName aN, final Context context) {
        if (listener == null) {
            Logger.e("AD_GDT:", "listener can not be null");
            return;
        }
        try {
            Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD");
        } catch (ClassNotFoundException e) {
            listener.onError(data.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        rewardVideoAd = new RewardVideoAD(context, appId, data.getPsid(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                listener.onSuccess(data.getAlli(), false, entity);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                listener.onShow(data.getAlli(), false, entity);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                listener.onTimeOver(data.getAlli(), false, entity);
            }

            @Override
            public void onADClick() {
                listener.onClick(data.getAlli(), false, entity);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete(data.getAlli(), false, entity);
            }

            @Override
            public void onADClose() {
                listener.onClose(data.getAlli(), false, entity);
            }

            @Override
            public void onError(AdError error) {
                listener.onError(data.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }
        });
        rewardVideoAd.loadAD();
    }

    @Override
    public void load(AdBottom data) {
        // Drops the ad, so show() does nothing until init() runs again.
        rewardVideoAd = null;
    }

    @Override
    public void pause(AdBottom data) {

    }

    @Override
    public void destroy(AdBottom data) {

    }

    @Override
    public void show(AdBottom data, ViewGroup adContainer, AdListener listener) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        }
    }
}
