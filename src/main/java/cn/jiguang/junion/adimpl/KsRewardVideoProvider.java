/*
 * Loads one reward video ad from the com.kwad SDK, shows it, and forwards the SDK's events to an
 * AdListener. init checks the listener, the Context and whether the SDK is present, then
 * asynchronously requests a single ad for the numeric placement id in the AdBottom. The loaded ad
 * and the entity are kept in fields that show reads later. show plays only after a load has
 * succeeded, and load clears both fields, so show does nothing until init loads again.
 */
package cn.jiguang.junion.adimpl;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.factory.AdController;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KsRewardVideoProvider extends AdController {

    /**
     * Entity passed to init; every listener callback reports it back, and show requires it to be
     * non-null.
     */
    private JGAdEntity adEntity;
    /**
     * Set only inside the load callback, when the SDK returns a non-empty list; null until then
     * and after load.
     */
    private KsRewardVideoAd rewardVideoAd;

    @Override
    public void init(AdListener listener, AdBottom bottom, JGAdEntity adEntity, JGAdConstants.AdName adName, Context context) {
        this.adEntity = adEntity;
        // Without a listener no failure can be reported, so init only logs and stops.
        if (listener == null) {
            Logger.error("AD_KS:", "listener can not be null");
            return;
        }
        // Any Context that is not an Activity is rejected with code 1004 before the SDK is
        // touched.
        if (!(context instanceof Activity)){
            listener.onError(adEntity.getAlli(), adEntity, 1004, "请传入context -> Activity");
            return;
        }
        try {
            // Looks up the SDK class by name, so a build without the com.kwad SDK reports an error
            // through the listener instead of failing when KsAdSDK is first used.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
        }catch (ClassNotFoundException e){
            listener.onError(adEntity.getAlli(), adEntity, 1004, "has no ks sdk");
            return;
        }
        KsLoadManager manager = KsAdSDK.getLoadManager();
        try {
            // The placement id must parse as a decimal long. A NumberFormatException here, or any
            // exception from building the scene or starting the load, goes to the catch below and
            // is reported as a sid configuration error.
            long sid = Long.parseLong(bottom.getPsid());
            KsScene scene = new KsScene.Builder(sid)
                    .adNum(1)
                    .build();
            // The load is asynchronous: init returns before either callback below runs, so
            // onSuccess or onAdEmpty arrives later.
            manager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    listener.onError(bottom.getAlli(), adEntity, 1004, "code:" + code + "  msg:" + msg);
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                    // Only the first ad is kept, matching adNum(1). A null or empty list is
                    // reported as empty, not as an error.
                    if (list != null && list.size() > 0){
                        rewardVideoAd = list.get(0);
                        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                listener.onClick(adEntity.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onPageDismiss() {
                                listener.onClose(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                listener.onVideoError(adEntity.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                listener.onVideoComplete(adEntity.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                listener.onVideoStart(adEntity.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onRewardVerify() {
                                // The SDK's reward verification reaches the listener as
                                // onTimeOver.
                                listener.onTimeOver(adEntity.getAlli(), false, adEntity);
                            }
                        });
                        // Success is reported only after the interaction listener is attached, so
                        // a show triggered from onSuccess already has its events wired.
                        listener.onSuccess(bottom.getAlli(), false, adEntity);
                    }else{
                        listener.onAdEmpty(bottom.getAlli(), false, adEntity);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            listener.onError(adEntity.getAlli(), adEntity, 1004, "sid 配置错误");
        }
    }

    @Override
    public void load(AdBottom adBottom) {
        // Clears both fields, so show returns early until init completes another load.
        adEntity = null;
        rewardVideoAd = null;
    }

    @Override
    public void show(AdBottom adBottom, ViewGroup adLayout, AdListener listener) {
        // Returns silently if any input is missing or no ad has loaded, so the caller gets no
        // onShow in that case.
        if (adEntity == null || adBottom == null || listener == null || adLayout == null || rewardVideoAd == null) return;
        listener.onShow(adBottom.getAlli(), false, adEntity);
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // The layout's Context must be an Activity, or this cast throws ClassCastException. onShow
        // has already been reported before playback starts.
        rewardVideoAd.showRewardVideoAd((Activity) adLayout.getContext(), config);
    }

    @Override
    public void pause(AdBottom cd) {

    }

    @Override
    public void destroy(AdBottom cd) {

    }
}
