package cn.jiguang.junion.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Express feed ad: the SDK renders the ad's view, full width with automatic height, and show()
 * places it in the container.
 */
public class FeedAdapter extends BaseAdapter {

    private NativeExpressADView adView;

    public FeedAdapter(String appId) {
        super(appId);
    }

    @Override
    public void init(final AdListener listener, final AdBottom data, JGAdEntity entity, JGAdConstants.AdName aN, final Context context) {
        if (listener == null) {
            Logger.e("AD_GDT:", "listener can not be null");
            return;
        }
        try {
            Class.forName("com.qq.e.ads.nativ.NativeExpressAD");
        } catch (ClassNotFoundException e) {
            listener.onError(data.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        NativeExpressAD expressAd = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), appId, data.getPsid(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(data.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Only the first ad is kept, matching the single ad asked for by loadAD(1).
                if (list == null || list.isEmpty()) {
                    listener.onAdEmpty(data.getAlli(), false, entity);
                } else {
                    adView = list.get(0);
                    adView.render();
                    listener.onSuccess(data.getAlli(), false, entity);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                listener.onRenderError(data.getAlli(), entity, 1002, "render fail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {

            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                listener.onShow(data.getAlli(), false, entity);
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                listener.onClick(data.getAlli(), false, entity);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                listener.onClose(data.getAlli(), false, entity);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {

            }
        });
        expressAd.loadAD(1);
    }

    /**
     * Releases the ad view. After this, show() does nothing until init() runs again.
     */
    @Override
    public void load(AdBottom data) {
        if (adView != null) {
            adView.destroy();
            adView = null;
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
        if (adView != null) {
            // A view can have only one parent, so detach it from any other container first.
            if (adView.getParent() != null && adView.getParent() != adContainer) {
                ((ViewGroup) adView.getParent()).removeViewInLayout(adView);
            }
            adContainer.setVisibility(View.VISIBLE);
            if (adContainer.getChildCount() == 0) {
                adContainer.addView(adView);
            } else if (adContainer.getChildAt(0) != adView) {
                adContainer.removeAllViewsInLayout();
                adContainer.addView(adView);
            }
        }
    }
}
