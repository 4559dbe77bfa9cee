package cn.jiguang.junion.adimpl;

import android.content.Context;
import android.view.View;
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
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashAdProvider extends AdController {

    private JGAdEntity adEntity;
    private KsSplashScreenAd splashAd;

    /**
     * Starts an async load of one splash ad and reports the result through listener; show()
     * places its view and reports what happens on it.
     */
    @Override
    public void init(AdListener listener, AdBottom bottom, JGAdEntity adEntity, JGAdConstants.AdName adName, Context context) {
        this.adEntity = adEntity;
        if (listener == null) {
            Logger.error("AD_KS:", "listener can not be null");
            return;
        }
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
        }catch (ClassNotFoundException e){
            listener.onError(bottom.getAlli(), adEntity, 1004, "has no ks sdk");
            return;
        }
        KsLoadManager manager = KsAdSDK.getLoadManager();
        // psid must parse as a long; a parse failure is reported as a config error.
        try {
            long sid = Long.parseLong(bottom.getPsid());
            KsScene scene = new KsScene.Builder(sid)
                    .adNum(1)
                    .build();
            manager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    listener.onError(bottom.getAlli(), adEntity, 1004, "code:" + code + "  msg:" + msg);
                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                    if (ad != null){
                        splashAd = ad;
                        listener.onSuccess(bottom.getAlli(), false, adEntity);
                    }else{
                        listener.onAdEmpty(bottom.getAlli(), false, adEntity);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            listener.onError(bottom.getAlli(), adEntity, 1004, "sid 配置错误");
        }
    }

    /**
     * Clearing both fields makes show a no-op until a later init delivers a new ad.
     */
    @Override
    public void load(AdBottom adBottom) {
        adEntity = null;
        splashAd = null;
    }

    /**
     * The countdown running out is reported as onTimeOver, a skip as onSkip.
     */
    @Override
    public void show(final AdBottom adBottom, ViewGroup adLayout, final AdListener listener) {
        if (adEntity == null || adBottom == null || listener == null || adLayout == null || splashAd == null) return;
        final JGAdEntity entity = adEntity;
        View view = splashAd.getView(adLayout.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onClick(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onAdShowError(int code, String msg) {
                listener.onError(adBottom.getAlli(), entity, 1004, "code:" + code + "  msg:" + msg);
            }

            @Override
            public void onAdShowEnd() {
                listener.onTimeOver(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onAdShowStart() {
                listener.onShow(adBottom.getAlli(), false, entity);
            }

            @Override
            public void onSkippedAd() {
                listener.onSkip(adBottom.getAlli(), false, entity);
            }
        });
        if (view == null) return;
        adLayout.removeAllViews();
        adLayout.addView(view);
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void pause(AdBottom adBottom) {

    }

    @Override
    public void destroy(AdBottom adBottom) {

    }
}
