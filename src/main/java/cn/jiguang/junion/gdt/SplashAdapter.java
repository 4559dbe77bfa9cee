/*
 * Fetches a splash ad from the SDK ahead of time and shows it on demand. init checks that the SDK
 * is present and builds the splash for the given Activity and placement id, fetching it without
 * displaying it. show later renders it into the supplied container. Load, click and present events
 * go to the AdListener, and the countdown remembered from ticks decides whether a dismissal counts
 * as a timeout or a skip. load drops the ad, so later show calls do nothing.
 */
package cn.jiguang.junion.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdapter extends BaseAdapter {

    private SplashAD splashAd;
    /**
     * Milliseconds left as last reported by onADTick; 0 until the first tick.
     */
    private long tickTime = 0L;

    public SplashAdapter(String appId) {
        super(appId);
    }


    @Override
    public void init(final AdListener listener, final AdBottom data, JGAdEntity entity, JGAdConstants.AdName aN,final Context context) {
        if (listener == null) {
            Logger.e("AD_GDT:", "listener can not be null");
            return;
        }

        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            listener.onError(data.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        // Needs an Activity context because of the cast.
        splashAd = new SplashAD((Activity) context, appId, data.getPsid(), new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                listener.onSuccess(data.getAlli(), false, entity);
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                listener.onClick(data.getAlli(), false, entity);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                tickTime = millisUntilFinished;
            }

            @Override
            public void onADDismissed() {
                // A dismissal with under 600 ms left counts as the countdown running out,
                // otherwise as a skip. For example, a last tick of 400 gives onTimeOver and 2300
                // gives onSkip. With no tick yet the value is 0, so a timeout is reported.
                if (tickTime < 600) {
                    listener.onTimeOver(data.getAlli(), false, entity);
                } else {
                    listener.onSkip(data.getAlli(), false, entity);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                listener.onError(data.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
                listener.onShow(data.getAlli(), false, entity);
            }
        });
        // Only fetches; nothing appears until show() calls showAd with a container.
        splashAd.fetchAdOnly();

    }

    @Override
    public void load(AdBottom data) {
        splashAd = null;
    }

    @Override
    public void pause(AdBottom data) {

    }

    @Override
    public void destroy(AdBottom data) {

    }


    @Override
    public void show(AdBottom data, ViewGroup adContainer, AdListener listener) {
        // Does nothing before init or after load() has dropped the ad.
        if (splashAd != null) {
            splashAd.showAd(adContainer);
        }
    }
}
