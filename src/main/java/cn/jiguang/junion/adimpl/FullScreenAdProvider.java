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
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class FullScreenAdProvider extends AdController {

    private JGAdEntity adEntity;
    private KsFullScreenVideoAd fullScreenVideoAd;

    /**
     * Starts an async load of one full-screen video and reports every outcome through listener.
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
            manager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    listener.onError(bottom.getAlli(), adEntity, 1004, "code:" + code + "  msg:" + msg);
                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                    if (list != null && list.size() > 0){
                        fullScreenVideoAd = list.get(0);
                        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                listener.onClick(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onPageDismiss() {
                                listener.onClose(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                listener.onVideoError(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                listener.onVideoComplete(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                listener.onVideoStart(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onSkippedVideo() {
                                listener.onSkip(bottom.getAlli(), false, adEntity);
                            }
                        });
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
        fullScreenVideoAd = null;
    }

    @Override
    public void show(AdBottom adBottom, ViewGroup adLayout, AdListener listener) {
        if (adEntity == null || adBottom == null || listener == null || adLayout == null || fullScreenVideoAd == null) return;
        listener.onShow(adBottom.getAlli(), false, adEntity);
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // The layout must belong to an Activity, because its context is cast directly.
        fullScreenVideoAd.showFullScreenVideoAd((Activity) adLayout.getContext(), config);
    }

    @Override
    public void pause(AdBottom adBottom) {

    }

    @Override
    public void destroy(AdBottom adBottom) {

    }
}
