package cn.jiguang.junion.adimpl;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.junion.factory.AdController;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

/**
 * Kuaishou splash ad. The Kuaishou SDK's API for this format is not part of this build, so loading
 * reports that the SDK is missing (1004), as KsRewardVideoProvider does when its SDK is absent.
 */
public class SplashAdProvider extends AdController {

    @Override
    public void init(AdListener listener, AdBottom adBottom, JGAdEntity entity, JGAdConstants.AdName adName, Context context) {
        if (listener != null) {
            listener.onError(adBottom.getAlli(), entity, 1004, "has no ks sdk");
        }
    }

    @Override
    public void load(AdBottom adBottom) {
    }

    @Override
    public void show(AdBottom adBottom, ViewGroup viewGroup, AdListener listener) {
    }

    @Override
    public void pause(AdBottom adBottom) {
    }

    @Override
    public void destroy(AdBottom adBottom) {
    }
}
