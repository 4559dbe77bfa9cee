/*
 * Loads one banner ad through the AdLoader singleton and renders it on demand. loadAd sends the ad
 * item and the optional accepted image size. On success it parses the JSON, keeps the first
 * FlashBean that passes an installed-app check, reports to AdReporter and signals onShow, while
 * failures go to onError. showAd must follow a successful load: it posts creation of a
 * BannerAdView sized to the container and relays render, close and click events. onDestroy sets a
 * flag that drops later load callbacks.
 */
package com.calsator.libs.opens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.callback.AdListener;
import com.calsator.libs.net.AdLoadCallback;
import com.calsator.libs.net.AdLoader;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.open.AdParameter;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.report.AdReporter;
import com.calsator.libs.utils.ScreenUtils;
import com.calsator.libs.utils.AdTargetUtils;
import com.calsator.libs.widget.BannerAdView;

import java.util.List;

/**
 *  横幅广告
 */
public class MQYBannerAd {

    private final String TAG = getClass().getSimpleName();

    /**
     * First parsed ad from the latest successful load; it is null until then, and showAd does
     * nothing while it is null.
     */
    private FlashBean mBean;

    /**
     * Set by onDestroy; load callbacks that arrive afterwards return before reporting or
     * notifying.
     */
    private boolean mDestroyView;

    /**
     * Each flag makes its report fire at most once per instance, even if loadAd is called
     * repeatedly.
     */
    private boolean isReportLoadSuccessHaved = false;
    private boolean isReportTimeOutHaved = false;
    private boolean isReportLoadErrorHaved = false;

    private final Context mContext;

    private final AdListener mListener;

    private final boolean mIsHideClose;

    private final AdParameter mAdParameter;

    private final InitItemInfo mAdBean;


    public MQYBannerAd(Context context, InitItemInfo adBean, boolean isHideClose, AdListener listener) {
        this(context, adBean, isHideClose, null, listener);
    }

    /**
     *
     * @param context 上下文
     * @param adBean 广告实体
     * @param isHideClose 是否隐藏关闭
     * @param adParameter 图片接受的宽高
     * @param listener 监听
     */
    public MQYBannerAd(Context context, InitItemInfo adBean, boolean isHideClose, AdParameter adParameter, AdListener listener) {
        mContext = context;
        mListener = listener;
        mIsHideClose = isHideClose;
        mAdParameter = adParameter;
        mAdBean = adBean;
    }


    /**
     * 上报加载失败广告
     */
    private void reportLoadErrorAd() {
        if (isReportLoadErrorHaved)
            return;
        AdReporter adReporter = new AdReporter(2);
        isReportLoadErrorHaved = true;
        adReporter.reportLoadFailed(mAdBean);

    }

    /**
     * 上报成功广告
     */
    private void reportLoadSuccessAd() {
        // Needs mBean, so it only takes effect after onSuccess has stored the parsed ad.
        if (isReportLoadSuccessHaved || mBean == null)
            return;
        AdReporter adReporter = new AdReporter(2);
        isReportLoadSuccessHaved = true;
        adReporter.reportLoadSuccess(mBean);
    }

    /**
     * 上报超时广告
     */
    private void reportTimeOutAd() {
        if (isReportTimeOutHaved)
            return;
        AdReporter adReporter = new AdReporter(2);
        isReportTimeOutHaved = true;
        adReporter.reportLoadTimeout(mAdBean);
    }

    /**
     * 创建并展示横幅视图
     */
    private void showAdView(int viewWidth) {
        BannerAdView bannerAdView = new BannerAdView(mContext, null);
        // A width of 0, as getWidth gives for an unmeasured container, falls back to the full
        // screen width; height wraps content.
        bannerAdView.setLayoutParams(new ViewGroup.LayoutParams(viewWidth == 0 ? ScreenUtils.getScreenWidth(): viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passes the item's effect configs to the ad bean, or null when no item was given.
        mBean.sdkEffectConfig = null != mAdBean ? mAdBean.effectConfigs : null;
        // The new view is not added to any parent here; the app receives a view through
        // onViewReady when rendering succeeds.
        bannerAdView.bindAd(mBean, mIsHideClose, new QYBannerListener() {
            @Override
            public void onAdReady() {
                // AdListener's onClick carries the exposure and its onComplete the click (see BannerAdAdapter).
                if (null != mListener) mListener.onClick();
            }

            @Override
            public void onRenderSuccess(View view) {
                if (null != mListener) mListener.onViewReady(view);
            }

            @Override
            public void onRenderFail(int code, String msg) {
                if (null != mListener) mListener.onFail(code, msg);
            }

            // Ignored; load success and failure reach the listener only through loadAd's onShow
            // and onError.
            @Override
            public void onAdSuccess() {

            }

            @Override
            public void onAdError(int code, String msg) {

            }

            @Override
            public void onAdClose() {
                if (null != mListener) mListener.onDismiss();
            }

            @Override
            public void onAdClick() {
                if (null != mListener) mListener.onComplete();
            }
        });


    }


    public void loadAd() {

        // Zero width and height are sent when no AdParameter was given.
        int width = 0, height = 0;
        if (null != mAdParameter) {
            width = mAdParameter.getImgAcceptedWidth();
            height = mAdParameter.getImgAcceptedHeight();
        }


        AdLoader.getInstance().requestAd(mAdBean, width, height, new AdLoadCallback() {
            @Override
            public void onError(int apiType, int code, String throwMsg) {
                // Precedence reads this as destroyed OR (listener present AND it intercepts), so
                // onIntercept(false) lets the listener swallow the failure before any report or
                // callback.
                if (mDestroyView || mListener != null && mListener.onIntercept(false))
                    return;

                // Code 200104 is reported as a timeout and every other code as a load failure;
                // both then reach onError.
                if (code == 200104) {
                    reportTimeOutAd();
                } else {
                    reportLoadErrorAd();
                }

                sendVideoEventBus(2, new AdError2(code, throwMsg));
            }


            @Override
            public void onSuccess(int apiType, String json) {
                if (mDestroyView || mListener != null && mListener.onIntercept(true))
                    return;

                long receiveAdTime = System.currentTimeMillis();

                List<FlashBean> flashlist = FlashBean.parseJson(json);
                // An unparsable or empty list, or one with a null first entry, yields error -502
                // without a load-failure report.
                if (null == flashlist || flashlist.isEmpty() || flashlist.get(0) == null) {
                    sendVideoEventBus(2, AdError2.fromCode(-502));
                    return;
                }

                // Type 1 continues only if rtaPkgName is installed, and type 2 only if it is not;
                // for example, type 2 with the package present fails with -504. Other types skip
                // the check.
                if (1 == mAdBean.rtaType) { //白名单
                    boolean isInstall = AdTargetUtils.isAppInstalled(mAdBean.rtaPkgName);
                    if (!isInstall) {
                        sendVideoEventBus(2, AdError2.fromCode(-504));
                        return;
                    }
                } else if (2 == mAdBean.rtaType) { //黑名单
                    boolean isInstall = AdTargetUtils.isAppInstalled(mAdBean.rtaPkgName);
                    if (isInstall) {
                        sendVideoEventBus(2, AdError2.fromCode(-504));
                        return;
                    }
                }

                mBean = flashlist.get(0);
                mBean.receiveAdTime = receiveAdTime;
                mBean.downloadAdTime = System.currentTimeMillis();
                reportLoadSuccessAd();
                // Here onShow means the data has loaded, not that it is displayed; the caller must
                // still call showAd.
                sendVideoEventBus(1, new AdError2(0, null));
            }

            // 1: 加载成功，2: 加载失败
            private void sendVideoEventBus(int action, AdError2 error) {
                if (mListener == null) {
                    return;
                }
                switch (action) {
                    case 1: {
                        mListener.onShow();
                    }
                    break;
                    case 2: {
                        mListener.onError(error.getCode(), error.getMessage());
                    }
                    break;
                }
            }
        });

    }

    public void onDestroy() {
        // Only stops load callbacks; showAd and views already created are unaffected.
        mDestroyView = true;
    }

    public void showAd(ViewGroup viewContainer) {
        // Before a successful load, or after a rejected one, this returns silently without any
        // callback.
        if (null == mBean) return;
        if (null != viewContainer && viewContainer.getVisibility() == View.VISIBLE) {
            // Posting runs the build later on the container's queue, where a pending layout can
            // already have set its width.
            viewContainer.post(new Runnable() {
                @Override
                public void run() {
                    showAdView(viewContainer.getWidth());
                }
            });
        } else {
            // A null or not visible container reports error -506 through onFail.
            if (null != mListener) {
                AdError2 adError = AdError2.fromCode(-506);
                mListener.onFail(adError.getCode(), adError.getMessage());
            }

        }
    }
}
