/*
 * Wraps a YsNativeAd native ad and a NativeAdHelper for the same slot, and forwards the YS SDK's
 * load, error, exposure, click and close callbacks to the caller's IFLYPolyNativeListener. The
 * constructor builds both objects at once. loadAd and loadAndPresentAd check the parameters and
 * that the YS class can be loaded, then prepare the helper and start the YS request. The helper's
 * results go back into the YS ad as external params, not to the caller. setParameter sends each
 * supported key to one or both objects.
 */
package com.lormeno.priory.poly.nativ;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.NativeDataRef;
import com.lormeno.priory.handler.NativeAdHelper;
import com.lormeno.priory.listener.IFLYNativeListener;
import com.lormeno.priory.poly.IFLYPolyBase;
import com.lormeno.priory.poly.listener.IFLYPolyNativeListener;
import com.lormeno.priory.utils.LogUtil;
import com.ysst.ysad.listener.YsNativeListener;
import com.ysst.ysad.nativ.YsNativeAd;
import com.ysst.ysad.nativ.YsNativeView;

/***
 * 聚合SDK 原生广告加载调用入口
 */
public class IFLYPolyNative extends IFLYPolyBase {
    private Activity activity;
    private String appId;
    private String slotId;
    private NativeAdHelper adHelper;
    private YsNativeAd nativeAd;
    private IFLYPolyNativeListener polyListener;
    /**
     * Created with the instance, but its callbacks use nativeAd, which initAd assigns later.
     */
    private IFLYNativeListener nativeListener = new IFLYNativeListener() {
        @Override
        public void onAdLoaded(NativeDataRef ref) {
            LogUtil.info("IFLY_AD_SDK", "inter load iFly ad success");
            // On helper success, the YS ad receives the loaded ref and the slot id.
            nativeAd.setExternalParam("TIME_CONSUME", new Object[]{"01"});
            nativeAd.setExternalParam("EXTERNAL_INFO", new Object[]{"3", ref, slotId});
        }

        @Override
        public void onAdFailed(AdError error) {
            LogUtil.info("IFLY_AD_SDK", "inter load iFly ad error —> " + error.getErrorDescription());
            // On helper failure, the AdError is passed along in place of a ref.
            nativeAd.setExternalParam("EXTERNAL_INFO", new Object[]{"3", error});
        }

        // Confirm and cancel events are ignored.
        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    };

    public IFLYPolyNative(Activity activity, String appId, String slotId, IFLYPolyNativeListener polyListener) {
        this.activity = activity;
        this.appId = appId;
        this.slotId = slotId;
        this.polyListener = polyListener;

        initAd();
    }

    private void initAd() {
        adHelper = new NativeAdHelper(activity, slotId, nativeListener);
        nativeAd = new YsNativeAd(activity, appId, slotId, new YsNativeListener() {
            @Override
            public void onAdLoad(YsNativeView addView) {
                polyListener.onAdLoad(addView);
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                // map the YS SDK error codes to this SDK's error codes
                switch(errorCode) {
                    case 20201:
                    case 20205:
                    case 20206:
                        polyListener.failed(71002, errorMsg);
                        break;
                    case 20202:
                        polyListener.failed(71003, errorMsg);
                        break;
                    case 20204:
                        polyListener.failed(70204, errorMsg);
                        break;
                    default:
                        polyListener.failed(71001, errorMsg);
                        break;
                }
            }

            @Override
            public void exposure(YsNativeView yphNativeView) {
                polyListener.exposure(yphNativeView);
            }

            @Override
            public void clicked(YsNativeView yphNativeView) {
                polyListener.clicked(yphNativeView);
            }

            @Override
            public void close(YsNativeView yphNativeView) {
                polyListener.close(yphNativeView);
            }
        });
        // Initial EXTERNAL_INFO without a ref; the helper callbacks above replace it.
        nativeAd.setExternalParam("EXTERNAL_INFO", new Object[]{"3"});
    }

    public synchronized void loadAd() {
        // Bad input is reported as 71010, but only when there is a listener to tell.
        if(activity == null || polyListener == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            LogUtil.warn("IFLY_AD_SDK", "native request param defect");
            if(polyListener != null) {
                polyListener.failed(71010, "param defect");
            }
            return;
        }
        try {
            // Probes for the YS SDK at run time; catching Throwable also covers linkage errors,
            // and a missing SDK is reported as no fill (70204).
            Class.forName("com.ysst.ysad.nativ.YsNativeAd");
        } catch (Throwable t) {
            LogUtil.warn("IFLY_AD_SDK", "no ys sdk");
             if(polyListener != null) {
                 polyListener.failed(70204, "ad no fill");
             }
            return;
        }
        // The helper is prepared before the YS request so that its callback can feed its result
        // into nativeAd.
        adHelper.prepare();
        nativeAd.loadAd();
    }

    public synchronized void loadAndPresentAd(ViewGroup adContainer) {
        // Same checks as loadAd, plus a container to render into.
        if(activity == null || polyListener == null || adContainer == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            LogUtil.warn("IFLY_AD_SDK", "native request param defect");
            if(polyListener != null) {
                polyListener.failed(71010, "param defect");
            }
            return;
        }
        try {
            Class.forName("com.ysst.ysad.nativ.YsNativeAd");
        } catch (Throwable t) {
            LogUtil.warn("IFLY_AD_SDK", "no ys sdk");
            if(polyListener != null) {
                polyListener.failed(70204, "ad no fill");
            }
            return;
        }
        adHelper.prepare();
        nativeAd.loadAndPresentAd(adContainer);
        // Set after the present call, with a different value than the helper success path sets.
        nativeAd.setExternalParam("TIME_CONSUME", new Object[]{"00"});
    }

    public void setParameter(String key, Object value) {
        // Missing key or value is ignored silently, and unknown keys match no case below.
        if(adHelper == null || nativeAd == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }

        LogUtil.info("IFLY_AD_SDK", "native key->" + key + " value->" + value.toString());

        switch (key) {
            case "OAID":
                adHelper.setParam("oaid", value);
                nativeAd.setExternalParam("OAID", new Object[]{value});
                break;
            case "AD_SIZE":
                nativeAd.setExternalParam("AD_SIZE", new Object[]{value});
                break;
            case "SHOW_ALERT":
                // The helper only takes a Boolean, but the YS ad gets any value.
                if (value instanceof Boolean) {
                    adHelper.setParam("download_alert", value);
                }
                nativeAd.setExternalParam("SHOW_ALERT", new Object[]{value});
                break;
            case "DEBUG_MODE":
                // Only true reaches the helper, so false never turns its debug mode off.
                if (value instanceof Boolean && (boolean) value) {
                    adHelper.setParam("debug_mode", true);
                }
                nativeAd.setExternalParam("DEBUG_MODE", new Object[]{value});
                break;
        }
    }

    /**
     * Renders a view previously delivered through onAdLoad into the given container.
     */
    public synchronized void showAd(ViewGroup adContainer, YsNativeView ysNativeView) {
        if (nativeAd != null) {
            nativeAd.showAd(adContainer, ysNativeView);
        }
    }

    /**
     * Releases only the YS ad; the helper is left as is.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
