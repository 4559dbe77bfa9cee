/*
 * Shows an interstitial built from one native express ad. The ad is sized to the screen, held in a
 * FrameLayout and shown inside a dimmed Dialog that cannot be cancelled. The constructor checks
 * that the activity is running and configures the loader. loadAd then makes a fresh container and
 * requests one ad. NativeAdListener receives the result, puts the view into `container` and may
 * call show. showDialog renders that view. The listener reads `adId`, `nativeView` and `destroyAd`
 * directly, so these stay package-private. Call loadAd before show, because only loadAd creates
 * the container that show needs.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.AInterstitial;

import app.ad.config.PlatformConfig;
import app.analytics.util.AdUtils;
import app.analytics.util.ApiStats;
import app.analytics.util.Logger;

/* ad wrappers */
/**
 * 插屏
 */

public final class InterstitialNativeExpress extends AInterstitial {
    String adId = "";

    private NativeExpressAD nativeExpressAD;
    private Dialog dialog;
    NativeExpressADView nativeView;

    /**
     * If the activity is not running, the listener gets onError and the constructor throws, so no
     * instance exists. Otherwise the ad width is set in dp from the screen's shorter side.
     */
    public InterstitialNativeExpress(Activity _activity, boolean _autoShow, String _target, ADListener _listener, PlatformConfig positionConfig) {
        slot = positionConfig;
        activity = _activity;
        autoShow = _autoShow;
        listener = _listener;
        target = _target;
        isReport = ADShow.isRt(_activity);
        adId = positionConfig.positionCode;

        // step 1: check
        if (!AdUtils.isActivityRunning(activity)) {
            if (listener != null) {
                listener.onError(new ADError(-1, "Activity is not running"));
            }
            Exception ee = new Exception("Activity is not running");
            Logger.logError("ad", "adinterstitial.precondition", ee);
            // sneakyThrow rethrows the checked Exception without a throws clause, so the
            // constructor aborts without declaring it.
            throw sneakyThrow(ee);
        }

        // step 3: init ad
        int screenW = 340;
        // The default of 340 dp stays when the orientation is neither landscape nor portrait. In
        // landscape the height is the shorter side. For example, 1080 px at density 3 gives 1080/3
        // + 0.5 = 360.5, which truncates to 360 dp, and then 330 after the margin below.
        if (activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int o = activity.getResources().getConfiguration().orientation;
            if (o == Configuration.ORIENTATION_LANDSCAPE) {
                screenW = (int) (dm.heightPixels / dm.density + 0.5f);
            } else if (o == Configuration.ORIENTATION_PORTRAIT) {
                screenW = (int) (dm.widthPixels / dm.density + 0.5f);
            }
        }
        screenW -= 30;
        // AUTO_HEIGHT lets the ad's height follow its content at the fixed width.
        final ADSize adSize = new ADSize(screenW, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(activity, adSize, adId, new NativeAdListener(this));
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(false)
                .build());
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
    }

    /**
     * Releases the loaded view, empties and drops the container so the next loadAd builds a new
     * one, and dismisses the dialog. NativeAdListener.onADClosed also calls it.
     */
    final void destroyAd() {
        if (nativeView != null) {
            nativeView.destroy();
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void closeAd() {//关闭广告 清除内存中已加载的广告
        try {//提前回收
            destroyAd();
        } catch (Exception ex) {
            Logger.logError("ad", "closeAd", ex);
        }
    }

    //load
    @Override
    public void loadAd() {//加载广告
        try {//提前回收
            destroyAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The container is always null after destroyAd, so each load gets a new FrameLayout. It
        // must exist before onADLoaded, or the loaded view is not attached.
        if (container == null) {
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            rl.gravity = Gravity.CENTER;
            container = new FrameLayout(activity);
        }
        if (nativeExpressAD != null) {
            if (isReport) {
                ApiStats.reportInfo(activity, 11, adId);
            }
            // Requests a single ad. Success or failure arrives in NativeAdListener.
            nativeExpressAD.loadAD(1);
        } else {
            if (listener != null) {
                listener.onError(new ADError(-1, "未创建对象"));
            }
        }
    }

    //外部调用-自动展示
    @Override
    public void show() {
        // Does nothing until loadAd has created the container.
        if (container != null) {
            showDialog();
        }
    }

    @Override
    public void showAsPopupWindow() {
        if (container != null) {
            showDialog();
        }
    }

    //showAsPopupWindow中调用
    private void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A view can have only one parent. Detaching the container from an earlier dialog keeps
        // setContentView from failing.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(container);
        if (nativeView != null) {//渲染广告
            // The ad is rendered only when shown. Render success or failure is reported to
            // NativeAdListener.
            nativeView.render();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//设置灰色背景
            dialog.getWindow().setDimAmount(0.5f);
        } else {
            WindowManager.LayoutParams lpt = dialog.getWindow().getAttributes();
            lpt.dimAmount = .5f;
            dialog.getWindow().setAttributes(lpt);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The transparent window background leaves only the ad card over the 50% dim.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (isReport) {
            ApiStats.reportDuration(activity, 2, 11, adId);
        }
    }

    //抛出受检异常而不声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the checked exception leaves as it is. The
        // RuntimeException return type lets callers write `throw sneakyThrow(...)`.
        throw (T) thrown;
    }

}
