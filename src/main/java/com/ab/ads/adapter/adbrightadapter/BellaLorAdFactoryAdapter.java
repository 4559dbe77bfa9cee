/*
 * Adapts one ad source to the SDK's internal ad factory. Each load method builds a list of
 * placement ids from the slot, creates a ClickHandler with a callback, stores it in adLoader and
 * then calls startLoad. When the ClickHandler reports success, its raw native or express ad list
 * is wrapped into the SDK's ad type for that format and handed to the caller's listener. Failures
 * are passed on with the code and message received. The Context comes either from the weak
 * reference kept since construction or from the slot, and a load fails early with a context-null
 * or parameter-error code when it is missing.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.StringCipher;
import com.ab.ads.AdRequest;
import com.ab.ads.AdapterMakerRegistry;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.listener.adapter.AudioAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.BannerAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.DrawExpressAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.FullScreenVideoAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.InterstitialAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.NativeAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.NativeExpressAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.RewardVideoAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.SplashAdLoadListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.ABAdNativeExpress;
import com.ab.ads.abnativead.ClickHandler;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.platform.AdPlatform;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A load is always assign-then-start: every load method overwrites the single adLoader field and
 * startLoad reads that field, so the two steps must stay next to each other. All success and
 * failure callbacks pass the report listener taken from the returned request object, not the one
 * given to the load method.
 */
public class BellaLorAdFactoryAdapter implements ABAdInternalFactory,ABFactoryPlatformInterface {

    /**
     * Log tag for the context-null error paths and the rest of this adapter's logging.
     */
    private static final String TAG = StringCipher.decode(new byte[]{}, "");

    /**
     * 广告获取实现类
     */
    protected ClickHandler adLoader;

    /**
     * Held weakly so the adapter does not keep the Context alive; once it is collected, every load
     * that reads it stops early with CONTEXT_NULL_CODE instead of starting a request.
     */
    private WeakReference<Context> contextRef;

    /**
     * The Context given here serves native, express, linkage, splash, draw, audio and full-screen
     * loads. Banner, interstitial and reward loads use the slot's own Context instead.
     */
    public BellaLorAdFactoryAdapter(Context context, BannerDestroyInterface listener) {
        contextRef = new WeakReference<>(context);
        bannerDestroyListener = listener;
    }

    /**
     * Read only by loadBannerAd, which passes it into each banner wrapper it builds.
     */
    private BannerDestroyInterface bannerDestroyListener;

    @Override
    public void destroyBannerAd() {
    }

    @Override
    public void destroyInterstitialAd() {

    }

    /**
     * 原生广告转换（外粘）
     */
    private List<ABNativeAd> convertNativeAds(List<ABAdNative> nativeAdList, ABAdSlot slot, AdReportListener reportListener) {
        // A null input list yields null rather than an empty list, so callers receive null as the
        // loaded ads in that case.
        if (nativeAdList == null) {
            return null;
        }
        // One wrapper per raw ad, in the same order; an empty input gives an empty list, not null.
        List<ABNativeAd> osNativeAdList = new ArrayList<>();
        for (ABAdNative nativeAd : nativeAdList) {
            osNativeAdList.add(new BellaLorNativeAd(nativeAd, slot,reportListener));
        }
        return osNativeAdList;
    }

    /**
     * 全屏视频广告转换
     */
    private List<ABFullScreenVideoAd> convertFullScreenVideoAds(List<ABAdNative> nativeAdList, ABFullScreenInfo fullScreenInfo, ABAdSlot slot, AdReportListener reportListener) {
        // Read before the null check and passed to each wrapper as is, so the wrappers get
        // whatever the weak reference holds at conversion time, which may be null.
        Context context = contextRef.get();
        if (nativeAdList == null) {
            return null;
        }
        // Builds one full-screen wrapper per raw ad. Each wrapper shares the same ABFullScreenInfo
        // and slot.
        List<ABFullScreenVideoAd> osNativeAdList = new ArrayList<>();
        for (ABAdNative nativeAd : nativeAdList) {
            osNativeAdList.add(new BellaLorFullScreenVideoAd(context, nativeAd, fullScreenInfo, slot,reportListener));
        }
        return osNativeAdList;
    }

    /**
     * 原生模板广告转换
     */
    private List<ABNativeExpressAd> convertNativeExpressAds(List<ABAdNativeExpress> nativeExpressAdList, ABAdSize osAdSlot, ABAdSlot slot, AdReportListener reportListener) {
        // Same null-in, null-out rule as the native conversion; the size object is shared by every
        // wrapper built.
        if (nativeExpressAdList == null) {
            return null;
        }
        List<ABNativeExpressAd> osNativeAdList = new ArrayList<>();
        for (ABAdNativeExpress nativeExpressAd : nativeExpressAdList) {
            osNativeAdList.add(new BellaLorNativeExpressAd(nativeExpressAd, osAdSlot,slot,reportListener));
        }
        return osNativeAdList;
    }

    /**
     * 沉浸式视频广告转换
     */
    private List<ABDrawExpressVideoAd> convertDrawExpressVideoAds(List<ABAdNative> nativeAdList, ABAdSize osAdSlot, ABAdSlot slot, AdReportListener reportListener) {
        // The Context is taken at conversion time, inside the success callback, not when the load
        // started.
        Context context = contextRef.get();
        if (nativeAdList == null) {
            return null;
        }
        // Each raw native ad becomes one draw video wrapper carrying the shared size and slot.
        List<ABDrawExpressVideoAd> osNativeAdList = new ArrayList<>();
        for (ABAdNative nativeAd : nativeAdList) {
            osNativeAdList.add(new BellaLorDrawExpressVideoAd(nativeAd, context, osAdSlot,slot,reportListener));
        }
        return osNativeAdList;
    }

    @Override
    public void loadNativeAd(final ABAdSlot slot, AdReportListener reportListener, final NativeAdLoadListener listener) {

        // A single-placement request: the list holds only the slot's platform id.
        ArrayList<String> adIds = new ArrayList<>();
        adIds.add(slot.getAbPlatformId());
        Context context = contextRef.get();
        // Without a Context no ClickHandler can be built, so the listener is told at once and no
        // request starts.
        if (context == null) {
            LogUtils.e(TAG,StringCipher.decode(new byte[]{}, ""),true);
            listener.onAdLoadFailed(AdapterMakerRegistry.CONTEXT_NULL_CODE, AdapterMakerRegistry.CONTEXT_NULL_MESSAGE,reportListener);
            return;
        }
        // The false flag is what every single-placement load passes; loadLinkageAd is the only
        // place that passes true.
        adLoader = new ClickHandler(context, adIds, false, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                // The cast holds because the callback receives the same ClickHandler that was
                // passed to startLoad.
                List<ABAdNative> nativeAdList = ((ClickHandler) obj).getNativeAdList();
                if (listener != null) {
                    // All returned ads are delivered as a list, with no check for an empty result.
                    listener.onAdLoaded(convertNativeAds(nativeAdList, slot,obj.getReportListener()),obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        // Starts the ClickHandler just stored in adLoader.
        startLoad(slot,reportListener);
    }

    @Override
    public void loadNativeExpressAd(final ABAdSlot slot, AdReportListener reportListener, final NativeExpressAdLoadListener listener) {
        // Express ads use the same single-id request as native ads, but read the express list from
        // the ClickHandler.
        ArrayList<String> adIds = new ArrayList<>();
        adIds.add(slot.getAbPlatformId());
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG,StringCipher.decode(new byte[]{}, ""),true);
            listener.onAdLoadFailed(AdapterMakerRegistry.CONTEXT_NULL_CODE, AdapterMakerRegistry.CONTEXT_NULL_MESSAGE,reportListener);
            return;
        }
        // Built once from the slot's width and height and captured by the callback, so every
        // express wrapper gets the same size.
        final ABAdSize osAdSlot = new ABAdSize(slot.getWidth(), slot.getHeight());
        adLoader = new ClickHandler(context, adIds, false, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                LogUtils.w(StringCipher.decode(new byte[]{}, ""),StringCipher.decode(new byte[]{}, ""),true);
                // The express list is a separate list from getNativeAdList, so this format reads a
                // different result from the same request type.
                List<ABAdNativeExpress> nativeAdList = ((ClickHandler) obj).getNativeExpressAdList();
                if (listener != null) {
                    listener.onAdLoaded(convertNativeExpressAds(nativeAdList, osAdSlot,slot,obj.getReportListener()),obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        startLoad(slot,reportListener);
    }

    @Override
    public void loadLinkageAd(List<String> platformIdList,final ABAdSlot slot, AdReportListener reportListener, final NativeAdLoadListener listener) {
        // The id list starts empty and is filled from platformIdList only after the Context check
        // passes.
        ArrayList<String> adIds = new ArrayList<>();
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG,StringCipher.decode(new byte[]{}, ""),true);
            listener.onAdLoadFailed(AdapterMakerRegistry.CONTEXT_NULL_CODE, AdapterMakerRegistry.CONTEXT_NULL_MESSAGE,reportListener);
            return;
        }
        // Caps the request at three placement ids. For example, five ids a, b, c, d, e send only
        // a, b, c, while two ids a, b are sent unchanged.
        if(platformIdList.size()>3){
            for(int i= 0;i<3;i++){
                adIds.add(platformIdList.get(i));
            }
        }
        else {
            adIds.addAll(platformIdList);
        }
        // The true flag sets linkage requests apart from the single-placement loads.
        adLoader = new ClickHandler(context, adIds, true, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                LogUtils.w(StringCipher.decode(new byte[]{}, ""),StringCipher.decode(new byte[]{}, ""),true);
                List<ABAdNative> nativeAdList = ((ClickHandler) obj).getNativeAdList();
                if (listener != null) {
                    // Delivered through the same native conversion, so linkage results reach the
                    // listener as native ads.
                    listener.onAdLoaded(convertNativeAds(nativeAdList, slot,obj.getReportListener()),obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        startLoad(slot,reportListener);
    }

    @Override
    public void loadSplashAd(final ABAdSlot slot, AdReportListener reportListener, final SplashAdLoadListener listener) {
        // The splash ad uses the slot's Context for its view and wrapper, while the request itself
        // uses the adapter's weak Context.
        String abPlatformId = slot.getAbPlatformId();
        final Context slotContext = slot.getContext();
        // 获取容器
        final ViewGroup container ;
        // With no container supplied, a FrameLayout that fills its parent is created so the splash
        // wrapper always has a ViewGroup to render into.
        if(slot.getContainer()==null){
            container = new FrameLayout(slotContext);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        else {
            container = slot.getContainer();
        }
        // The container is prepared before the Context check, so it is created even when the load
        // then fails.
        ArrayList<String> adIds = new ArrayList<>();
        adIds.add(abPlatformId);
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG,StringCipher.decode(new byte[]{}, ""),true);
            listener.onAdLoadFailed(AdapterMakerRegistry.CONTEXT_NULL_CODE, AdapterMakerRegistry.CONTEXT_NULL_MESSAGE,reportListener);
            return;
        }
        adLoader = new ClickHandler(context, adIds, false, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                LogUtils.w(StringCipher.decode(new byte[]{}, ""),StringCipher.decode(new byte[]{}, ""),true);
                List<ABAdNative> nativeAdList = ((ClickHandler) obj).getNativeAdList();
                // Only the first returned ad is used for a splash; an empty list is reported as
                // NO_AD_CODE.
                if(nativeAdList.size()>0){
                    if (listener != null) {
                        ABAdNative nativeAd = nativeAdList.get(0);
                        // Marks the raw ad as a splash before wrapping it.
                        nativeAd.setSplash(true);//设置开屏标志
                        BellaLorSplashAd osSplashAd = new BellaLorSplashAd(slot,nativeAd,slotContext,container,obj.getReportListener());
                        listener.onAdLoaded(osSplashAd,obj.getReportListener());
                    }
                }
                else {
                    // The empty-result failure is sent without the listener null check used in the
                    // other branches.
                    listener.onAdLoadFailed(AdapterMakerRegistry.NO_AD_CODE,AdapterMakerRegistry.NO_AD_MESSAGE,obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        startLoad(slot,reportListener);
    }

    @Override
    public void loadBannerAd(final ABAdSlot slot, AdReportListener reportListener, final BannerAdLoadListener listener) {
        // Banners take their Context from the slot, not from the adapter's weak reference.
        final Context context = slot.getContext();
        // The banner wrapper needs an Activity, so any other Context, including null, fails with
        // PARAM_ERROR_CODE before a request starts.
        if (!(context instanceof Activity)) {
            listener.onAdLoadFailed(AdapterMakerRegistry.PARAM_ERROR_CODE,AdapterMakerRegistry.PARAM_ERROR_MESSAGE,reportListener);
            return;
        }
        // The container is passed through without a null check, unlike the interstitial load.
        final ViewGroup container = slot.getContainer();
        ArrayList<String> adIds = new ArrayList<>();
        adIds.add(slot.getAbPlatformId());
        adLoader = new ClickHandler(context, adIds, false, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                List<ABAdNative> nativeAdList = ((ClickHandler) obj).getNativeAdList();
                // Only the first ad becomes a banner; with none, NO_AD_CODE is reported.
                if(nativeAdList.size()>0){
                    // The destroy listener given at construction goes into every banner this
                    // adapter creates.
                    BellaLorBannerAd osBannerAd = new BellaLorBannerAd(nativeAdList.get(0), (Activity) context, container, slot, bannerDestroyListener,obj.getReportListener());
                    if (listener != null) {
                        listener.onAdLoaded(osBannerAd,obj.getReportListener());
                    }
                }else {
                    listener.onAdLoadFailed(AdapterMakerRegistry.NO_AD_CODE,AdapterMakerRegistry.NO_AD_MESSAGE,obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        startLoad(slot,reportListener);
    }

    @Override
    public void loadInterstitialAd(final ABAdSlot slot, AdReportListener reportListener, final InterstitialAdLoadListener listener) {
        // Same Activity requirement as banners, since the interstitial wrapper takes an Activity.
        final Context context = slot.getContext();
        if(!(context instanceof Activity)){
            listener.onAdLoadFailed(AdapterMakerRegistry.PARAM_ERROR_CODE,AdapterMakerRegistry.PARAM_ERROR_MESSAGE,reportListener);
            return;
        }
        final ViewGroup container = slot.getContainer();
        // Interstitials need a host container as well; a missing one fails with PARAM_ERROR_CODE
        // before any request.
        if(container==null){
            listener.onAdLoadFailed(AdapterMakerRegistry.PARAM_ERROR_CODE,AdapterMakerRegistry.PARAM_ERROR_MESSAGE,reportListener);
            return;
        }

        ArrayList<String> adIds = new ArrayList<>();
        adIds.add(slot.getAbPlatformId());
        adLoader = new ClickHandler((Activity) context, adIds, false, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                List<ABAdNative> nativeAdList = ((ClickHandler) obj).getNativeAdList();
                // Only the first returned ad is wrapped; an empty list is reported as NO_AD_CODE.
                if(nativeAdList.size()>0){
                    BellaLorInterstitialAd interstitialAd = new BellaLorInterstitialAd(nativeAdList.get(0),(Activity) context,container,slot,obj.getReportListener());
                    if (listener != null) {
                        listener.onAdLoaded(interstitialAd,obj.getReportListener());
                    }
                }else {
                    listener.onAdLoadFailed(AdapterMakerRegistry.NO_AD_CODE,AdapterMakerRegistry.NO_AD_MESSAGE,obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        startLoad(slot,reportListener);
    }

    @Override
    public void loadRewardVideoAd(final ABAdSlot slot, AdReportListener reportListener, final RewardVideoAdLoadListener listener) {
        // Reward loads also require an Activity taken from the slot.
        final Context context = slot.getContext();
        if(!(context instanceof Activity)){
            listener.onAdLoadFailed(AdapterMakerRegistry.PARAM_ERROR_CODE,AdapterMakerRegistry.PARAM_ERROR_MESSAGE,reportListener);
            return;
        }
        // The reward info is required and is captured for the wrapper; null fails with
        // PARAM_ERROR_CODE.
        final ABRewardInfo rewardInfo = slot.getRewardInfo();
        if(rewardInfo ==null){
            listener.onAdLoadFailed(AdapterMakerRegistry.PARAM_ERROR_CODE,AdapterMakerRegistry.PARAM_ERROR_MESSAGE,reportListener);
            return;
        }
        ArrayList<String> adIds = new ArrayList<>();
        adIds.add(slot.getAbPlatformId());
        adLoader = new ClickHandler((Activity) context, adIds, false, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                LogUtils.w(StringCipher.decode(new byte[]{}, ""),StringCipher.decode(new byte[]{}, ""),true);
                List<ABAdNative> nativeAdList = ((ClickHandler) obj).getNativeAdList();
                // Only the first ad is wrapped, together with the captured reward info.
                if(nativeAdList.size()>0){
                    BellaLorRewardVideoAd rewardAd = new BellaLorRewardVideoAd(nativeAdList.get(0), (Activity) context, rewardInfo,slot,obj.getReportListener());
                    if (listener != null) {
                        // Loaded and cached are reported back to back in the same callback, right
                        // after the wrapper is built.
                        listener.onAdLoaded(rewardAd,obj.getReportListener());
                        listener.onAdRewardVideoCached();
                    }
                }else {
                    listener.onAdLoadFailed(AdapterMakerRegistry.NO_AD_CODE,AdapterMakerRegistry.NO_AD_MESSAGE,obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        startLoad(slot,reportListener);
    }

    @Override
    public void loadDrawExpressAd(final ABAdSlot slot, AdReportListener reportListener, final DrawExpressAdLoadListener listener) {
        // Draw video ads request the slot's single placement and use its width and height as the
        // render size.
        ArrayList<String> adIds = new ArrayList<>();
        adIds.add(slot.getAbPlatformId());
        final ABAdSize osAdSlot = new ABAdSize(slot.getWidth(), slot.getHeight());
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG,StringCipher.decode(new byte[]{}, ""),true);
            listener.onAdLoadFailed(AdapterMakerRegistry.CONTEXT_NULL_CODE, AdapterMakerRegistry.CONTEXT_NULL_MESSAGE,reportListener);
            return;
        }
        adLoader = new ClickHandler(context, adIds, false, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                // Reads the native list, not the express list, and converts it into draw video
                // wrappers.
                List<ABAdNative> nativeAdList = ((ClickHandler) obj).getNativeAdList();
                if (listener != null) {
                    // The whole converted list is delivered with no emptiness check.
                    listener.onAdLoaded(convertDrawExpressVideoAds(nativeAdList, osAdSlot,slot,obj.getReportListener()),obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        startLoad(slot,reportListener);

    }

    @Override
    public void loadAudioAd(final ABAdSlot slot, final AdReportListener reportListener, final AudioAdLoadListener listener) {
        // An audio load requests one placement and delivers at most one ad.
        ArrayList<String> adIds = new ArrayList<>();
        adIds.add(slot.getAbPlatformId());
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG,StringCipher.decode(new byte[]{}, ""),true);
            listener.onAdLoadFailed(AdapterMakerRegistry.CONTEXT_NULL_CODE, AdapterMakerRegistry.CONTEXT_NULL_MESSAGE,reportListener);
            return;
        }
        adLoader = new ClickHandler(context, adIds, false, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                List<ABAdNative> nativeAdList = ((ClickHandler) obj).getNativeAdList();
                // Wraps only the first ad, using the native-ad wrapper; the wrapper gets the
                // reportListener given to this method, while the listener call gets the request's.
                if (listener != null && nativeAdList.size() > 0 ) {
                    BellaLorNativeAd audioAd = new BellaLorNativeAd(nativeAdList.get(0), slot,reportListener);
                    listener.onAdLoaded(audioAd,obj.getReportListener());
                }else if (listener != null) {
                    listener.onAdLoadFailed(AdapterMakerRegistry.NO_AD_CODE,AdapterMakerRegistry.NO_AD_MESSAGE,obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        startLoad(slot,reportListener);
    }

    @Override
    public void loadFullScreenVideoAd(final ABAdSlot slot, final AdReportListener reportListener, final FullScreenVideoAdLoadListener listener) {
        ArrayList<String> adIds = new ArrayList<>();
        adIds.add(slot.getAbPlatformId());
        // The full-screen info copies the slot's height, width and orientation before they are
        // validated.
        final ABFullScreenInfo fullScreenInfo = new ABFullScreenInfo();
        fullScreenInfo.setHeight(slot.getHeight());
        fullScreenInfo.setWidth(slot.getWidth());
        fullScreenInfo.setOrientation(slot.getOrientation());
        // A zero width or height is refused before any request. For example, 1080 by 0 fails at
        // once with PARAM_ERROR_CODE.
        if(slot.getWidth()==0||slot.getHeight()==0){
            listener.onAdLoadFailed(AdapterMakerRegistry.PARAM_ERROR_CODE,AdapterMakerRegistry.PARAM_ERROR_MESSAGE+StringCipher.decode(new byte[]{}, ""),reportListener);
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.e(TAG,StringCipher.decode(new byte[]{}, ""),true);
            listener.onAdLoadFailed(AdapterMakerRegistry.CONTEXT_NULL_CODE, AdapterMakerRegistry.CONTEXT_NULL_MESSAGE,reportListener);
            return;
        }
        adLoader = new ClickHandler(context, adIds, false, new AdRequest.Callback() {
            @Override
            public void onSuccess(AdRequest obj) {
                List<ABAdNative> nativeAdList = ((ClickHandler) obj).getNativeAdList();
                // The conversion runs once here just to test for null, so a null raw list takes
                // the NO_AD_CODE branch below.
                if (listener != null && convertFullScreenVideoAds(nativeAdList,fullScreenInfo,slot,obj.getReportListener())!=null) {
                    // Converted again for delivery; only the first full-screen ad is passed to the
                    // listener.
                    List<ABFullScreenVideoAd> fullScreenVideoAds = convertFullScreenVideoAds(nativeAdList, fullScreenInfo, slot, obj.getReportListener());
                    // A non-null but empty conversion result is also reported as NO_AD_CODE.
                    if(fullScreenVideoAds!=null&&fullScreenVideoAds.size()>0){
                        listener.onAdLoaded(fullScreenVideoAds.get(0),obj.getReportListener());
                    }else {
                        listener.onAdLoadFailed(AdapterMakerRegistry.NO_AD_CODE,AdapterMakerRegistry.NO_AD_MESSAGE,obj.getReportListener());
                    }
                }else if (listener != null) {
                    listener.onAdLoadFailed(AdapterMakerRegistry.NO_AD_CODE,AdapterMakerRegistry.NO_AD_MESSAGE,obj.getReportListener());
                }
            }

            @Override
            public void onFailure(AdRequest obj, int error, String message) {
                if (listener != null) {
                    listener.onAdLoadFailed(error,message,obj.getReportListener());
                }
            }

            @Override
            public void onResponse(int status, String jsonREsponse) {
            }

            @Override
            public void onStart() {
            }
        });
        startLoad(slot,reportListener);
    }

    /**
     * Runs the load on the most recently assigned adLoader, passing the loader itself as the
     * request along with the slot and report listener. Exceptions are caught, logged and printed,
     * not rethrown, so a load method returns normally even when starting the request throws.
     */
    private final void startLoad(ABAdSlot adSlot,AdReportListener reportListener) {
        try {
            // adLoader is assigned just before every call here, so this branch is the usual path;
            // the else branch only logs.
            if (adLoader != null) {
                adLoader.loadAd(adLoader, adSlot,reportListener);
            } else {
                LogUtils.e(StringCipher.decode(new byte[]{}, ""),
                        StringCipher.decode(new byte[]{}, ""),true);
            }
        } catch (Exception e) {
            LogUtils.e(StringCipher.decode(new byte[]{}, ""),false);
            e.printStackTrace();
        }
    }

    @Override
    public String getAppId() {
        // Read from shared preferences under the APP_ID_S key on each call, not cached.
        return SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S);
    }

    @Override
    public AdPlatform getPlatform() {
        // Identifies which ad platform this adapter serves.
        return AdPlatform.BELLALOR;
    }
}
