package cn.jiguang.junion.gdt;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

/**
 * GDT interstitial ad. The GDT SDK's API for this format is not part of this build, so loading reports that
 * the SDK is missing (1002), as the other adapters do when their SDK class is absent.
 */
public class InterstitialAdapter extends BaseAdapter {

    public InterstitialAdapter(String appId) {
        super(appId);
    }

    @Override
    public void init(AdListener listener, AdBottom data, JGAdEntity entity, JGAdConstants.AdName aN, Context context) {
        if (listener == null) {
            Logger.e("AD_GDT:", "listener can not be null");
            return;
        }
        listener.onError(data.getAlli(), entity, 1002, "has no gdt sdk");
    }

    @Override
    public void load(AdBottom data) {
    }

    @Override
    public void show(AdBottom data, ViewGroup adContainer, AdListener listener) {
    }

    @Override
    public void pause(AdBottom data) {
    }

    @Override
    public void destroy(AdBottom data) {
    }
}
