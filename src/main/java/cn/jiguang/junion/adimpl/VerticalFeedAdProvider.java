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
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class VerticalFeedAdProvider extends AdController {

    private JGAdEntity adEntity;
    private KsDrawAd drawAd;

    /**
     * Starts an async load of one draw (full-height video) ad for the vertical feed and reports
     * every outcome through listener.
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
            manager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String msg) {
                    listener.onError(bottom.getAlli(), adEntity, 1004, "code:" + code + "  msg:" + msg);
                }

                @Override
                public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                    if (list != null && list.size() > 0){
                        drawAd = list.get(0);
                        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                listener.onClick(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onAdShow() {
                                listener.onShow(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayStart() {
                                listener.onVideoStart(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayPause() {
                                listener.onVideoPause(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayResume() {
                                listener.onVideoResume(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                listener.onVideoComplete(bottom.getAlli(), false, adEntity);
                            }

                            @Override
                            public void onVideoPlayError() {
                                listener.onVideoError(bottom.getAlli(), false, adEntity);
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
        drawAd = null;
    }

    @Override
    public void show(AdBottom adBottom, ViewGroup adLayout, AdListener listener) {
        if (adLayout == null || drawAd == null) return;
        View view = drawAd.getDrawView(adLayout.getContext());
        if (view == null || view.getParent() == adLayout) return;
        // A view can have only one parent, so detach it from any other container first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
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
