/*
 * Wraps the SDK's unified banner view behind the AdController calls. init checks that the SDK is
 * present, builds the banner for the given Activity and placement id, and starts loading it.
 * Receive, exposure, close and click events are relayed to the AdListener with the record's
 * alliance code. show then moves that single view into the caller's container. load destroys it,
 * so show does nothing until init runs again, and pause and destroy do nothing here.
 */
package cn.jiguang.junion.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class BannerAdapter extends BaseAdapter {

    private UnifiedBannerView bannerView;

    public BannerAdapter(String appId) {
        super(appId);
    }



    @Override
    public void init(final AdListener listener, final AdBottom data, JGAdEntity entity, JGAdConstants.AdName aN, final Context context) {
        // Without a listener no outcome could be reported, so the request is dropped after
        // logging.
        if (listener == null) {
            Logger.e("AD_GDT:", "listener can not be null");
            return;
        }
        try {
            // Looks up the SDK class by name; if it is absent, the error is reported with code
            // 1002 before any banner is created.
            Class.forName("com.qq.e.ads.banner2.UnifiedBannerView");
        } catch (ClassNotFoundException e) {
            listener.onError(data.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        // The context is cast to Activity, so init needs an Activity context.
        bannerView = new UnifiedBannerView((Activity) context, appId, data.getPsid(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(data.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                listener.onSuccess(data.getAlli(), false, entity);
            }

            @Override
            public void onADExposure() {
                listener.onShow(data.getAlli(), false, entity);
            }

            @Override
            public void onADClosed() {
                listener.onClose(data.getAlli(), false, entity);
            }

            @Override
            public void onADClicked() {
                listener.onClick(data.getAlli(), false, entity);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        /* 发起广告请求，收到广告数据后会展示数据   */
        bannerView.setRefresh(30);
        // Loading is asynchronous: the outcome arrives later through onADReceive or onNoAD.
        bannerView.loadAD();
    }

    @Override
    public void load(AdBottom data) {
        // Destroys and drops the banner view; show is a no-op afterwards until init builds a new
        // one.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void pause(AdBottom data) {

    }

    @Override
    public void destroy(AdBottom data) {

    }

    @Override
    public void show(AdBottom data, ViewGroup adContainer, AdListener listener) {
        if (adContainer == null) return;
        if (bannerView != null) {
            // A view can have only one parent, so the banner is first detached from any other
            // container, without requesting a layout pass.
            if (bannerView.getParent() != null && bannerView.getParent() != adContainer) {
                ((ViewGroup) bannerView.getParent()).removeViewInLayout(bannerView);
            }
            adContainer.setVisibility(View.VISIBLE);
            // An empty container just gets the banner. If another view is first, all children are
            // cleared before adding. If the banner is already first, nothing changes, so repeated
            // calls are cheap.
            if (adContainer.getChildCount() == 0) {
                adContainer.addView(bannerView);
            } else if (adContainer.getChildAt(0) != bannerView) {
                adContainer.removeAllViewsInLayout();
                adContainer.addView(bannerView);
            }
        }
    }
}
