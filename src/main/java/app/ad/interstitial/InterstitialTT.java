/*
 * Shows an interstitial built from a custom AdView loader. The loader delivers a list of AdItem,
 * and the first item is rendered as an image-and-text view with a close button. The constructor
 * resets state, checks the activity, sets `ready` and creates the loader. loadAd clears the old
 * container and dialog, then asks the loader for one ad. LoadListener.onADLoaded hands the list to
 * renderAd. renderAd builds the container and ad view, binds the item, optionally shows it and
 * reports onSuccess. show and showAsPopupWindow put the container into a dimmed, non-cancelable
 * Dialog on the UI thread. Tapping the close button reports onClose and resets everything.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.ADSize;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.AInterstitial;
import com.umeng.analytics.provb.v.view.AdNative2Image2Text;

import app.ad.config.PlatformConfig;
import app.ads.AdItem;
import app.ads.AdListener;
import app.ads.AdSlot;
import app.ads.AdView;
import app.analytics.util.AdUtils;
import app.analytics.util.DeviceInfo;
import app.analytics.util.Logger;

import java.util.List;

public final class InterstitialTT extends AInterstitial {
    /**
     * Created once in the constructor. renderAd sends listener callbacks only while it is
     * non-null.
     */
    private AdView loader;
    private String adId = "";
    /**
     * Set only in the constructor, after checkActivity passes. renderAd creates a container only
     * when it is true.
     */
    private boolean ready;
    private Dialog dialog;
    /**
     * The item being shown. It is cleared by reset and replaced by each renderAd.
     */
    private AdItem currentAd;

    /**
     * The first reset is wrapped so a failure is only logged. The second runs unguarded after the
     * fields are assigned.
     */
    public InterstitialTT(Activity _activity, boolean _autoShow, String _target, ADListener _listener, final PlatformConfig positionConfig) {
        try {
            //提前回收上一次的广告
            reset();
        } catch (Exception ex) {
            Logger.logError("ad", "initInterstitialFAD.destory", ex);
        }
        slot = positionConfig;
        activity = _activity;
        autoShow = _autoShow;
        listener = _listener;
        target = _target;
        isReport = ADShow.isRt(_activity);
        adId = positionConfig.positionCode;

        // step 0: reset
        reset();
        // step 1: check
        checkActivity();
        // step 2: init
        ready = true;
        // step 3: init AdView
        loader = new AdView(activity, AdUtils.isBlank(slot.appId) ? ADShow.getInstance().getAppId(activity, 12, target, 4) : slot.appId, adId, new LoadListener());

    }

    final class LoadListener implements AdListener {//广告数据加载监听

        /**
         * Forwards the slot's id and code as the error code and message.
         */
        @Override
        public void onAdFailed(AdSlot adSlot) {
            Logger.logError("ad", "adinterstitialFAD.onNoAD", new Exception(adSlot.getId() + ";" + adSlot.getCode()));
            if (listener != null) {
                listener.onError(new ADError(adSlot.getId(), adSlot.getCode()));
            }
        }

        @Override
        public void onAdReady(AdItem adItem, AdSlot adSlot) {
            // Rendering and success are reported from onADLoaded.
        }

        /**
         * This is the only callback that leads to rendering. onAdReady is left empty.
         */
        @Override
        public void onADLoaded(List<AdItem> rlist) {
            renderAd(rlist);
        }
    }


    /**
     * Leaves `loader` and `ready` untouched, so a later loadAd can reuse the same loader.
     */
    private void reset() {
        currentAd = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Synchronized so overlapping load callbacks cannot interleave edits to container and
     * currentAd. A null or empty list throws on get(0); the catch below logs it and reports
     * onError to the listener.
     */
    private synchronized void renderAd(List<AdItem> rlist) {
        try {
            // When the activity is not running, this throws inside the try. The listener has
            // already had onError from checkActivity, and the catch below skips a second onError
            // because the activity check there fails.
            checkActivity();

            if (container == null && ready) {
                FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                rl.gravity = Gravity.CENTER;
                container = new FrameLayout(activity);
            }
            if (container != null && container.getChildCount() > 0) {
                //reset
                container.removeAllViews();
            }
            currentAd = null;
            AdItem adItem = rlist.get(0);
            currentAd = adItem;

            // The container stays null here only when `ready` is false. That path reports an
            // error, resets and returns without onSuccess.
            if (container == null) {
                if (listener != null && loader != null) {
                    listener.onError(new ADError(-1, "广告容器为null"));
                }
                try {
                    reset();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }

            if (adItem != null) {
                AdNative2Image2Text adView = new AdNative2Image2Text(activity);
                adView.setTitle(adItem.getTitle());
                adView.setText(adItem.getDescription());
                adView.setBigImage(adItem.getImageUrl());
                adView.f.setVisibility(View.GONE);
                adView.g.setVisibility(View.VISIBLE);
                adView.c.setVisibility(View.GONE);

                //container是否有已被使用的view，如果有，先移除
                if (container != null && container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                // The close button is 30 dp square with a translucent oval background. It sits at
                // the top right of the ad view with 2 dp margins.
                TextView close = new TextView(activity);
                close.setTextColor(Color.WHITE);
                close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                close.setText("╳");
                close.setGravity(Gravity.CENTER);
                GradientDrawable gg = new GradientDrawable();
                gg.setShape(GradientDrawable.OVAL);
                gg.setColor(Color.parseColor("#4D000000"));
                gg.setCornerRadius(DeviceInfo.dpToPx(activity, 15));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    close.setBackground(gg);
                } else {
                    close.setBackgroundDrawable(gg);
                }
                int s = DeviceInfo.dpToPx(activity, 30);
                FrameLayout.LayoutParams cl = new FrameLayout.LayoutParams(s, s);
                cl.gravity = Gravity.TOP | Gravity.RIGHT;
                cl.topMargin = DeviceInfo.dpToPx(activity, 2);
                cl.rightMargin = DeviceInfo.dpToPx(activity, 2);
                adView.addView(close, cl);

                close.setOnClickListener(new CloseClickListener(adView, adItem));

                //广告宽度限制，参数为dp
                int screenW = 340;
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
                ADSize adSize = new ADSize(screenW, ADSize.AUTO_HEIGHT);
                int adW = adSize.getWidth();
                ViewGroup.LayoutParams cdl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // adW is compared with the ADSize sentinel constants first. Any other positive
                // value is a dp width converted to pixels.
                if (adW == ADSize.FULL_WIDTH) {
                    cdl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (adW == ADSize.AUTO_HEIGHT) {
                    cdl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (adW > 0) {
                    cdl.width = DeviceInfo.dpToPx(activity, adW);
                }
                cdl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.addView(adView, cdl);
                adView.setBackgroundResource(android.R.color.white);
                // Ties the item to the rendered view. The click listener below passes the clicked
                // view to bindView again.
                adItem.bindView(adView);
                adView.setOnClickListener(new AdClickListener(adItem));

                // show only posts to the UI thread, so calling it from a load callback is allowed.
                if (autoShow) {
                    show();
                }
            }

            // Success is reported only while the loader exists, matching the error path above.
            if (listener != null && loader != null) {
                listener.onSuccess();
            }
        } catch (Exception ex) {
            Logger.logError("ad", "addAd", ex);
            // The activity check keeps a failure raised by checkActivity from reaching the
            // listener twice.
            if (listener != null && loader != null && AdUtils.isActivityRunning(activity)) {
                listener.onError(new ADError(-1, String.valueOf(ex.getMessage())));
            }
        }
    }


    @Override
    public void closeAd() {//关闭广告 清除内存中已加载的广告
        try {//提前回收
            reset();
        } catch (Exception ex) {
            Logger.logError("ad", "closeAd", ex);
        }

    }

    //load
    @Override
    public void loadAd() {
        // Clears the view state but keeps the loader and `ready`. renderAd therefore builds a new
        // container when results arrive.
        try {
            if (container != null) {
                container.removeAllViews();
                container = null;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            checkActivity();
            if (loader != null) {
                // Requests one ad. The results arrive in LoadListener.
                loader.loadAd(1);
            } else {
                if (listener != null) {
                    listener.onError(new ADError(-1, "未创建对象"));
                }
            }
        } catch (Exception ex) {
            // Also catches the exception from checkActivity, so loadAd never throws. The listener
            // has already been told through onError.
            Logger.logError("ad", "AInterstitialTT.loadAd", ex);
        }
    }

    //外部调用-自动展示
    @Override
    public void show() {
        showAsPopupWindow();
    }

    @Override
    public void showAsPopupWindow() {
        // Dialog and view work runs on the UI thread whichever thread calls this. Nothing happens
        // if the activity is not running.
        if (AdUtils.isActivityRunning(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // With no container, meaning before rendering or after reset, any old dialog
                    // is dismissed and nothing new is shown.
                    if (container == null) {
                        return;
                    }
                    // The container may still belong to an earlier dialog. A view can have only
                    // one parent, so it is detached first.
                    if (container.getParent() instanceof ViewGroup) {
                        ((ViewGroup) container.getParent()).removeView(container);
                    }
                    dialog = new Dialog(activity);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                    dialog.setContentView(container);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//设置灰色背景
                        dialog.getWindow().setDimAmount(0.5f);
                    } else {
                        WindowManager.LayoutParams lpt = dialog.getWindow().getAttributes();
                        lpt.dimAmount = .5f;
                        dialog.getWindow().setAttributes(lpt);
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
            });
        }
    }

    /**
     * Handles taps on the close button.
     */
    final class CloseClickListener implements View.OnClickListener {
        private ViewGroup container;
        private AdItem item;


        private CloseClickListener(ViewGroup _container, AdItem _item) {
            container = _container;
            item = _item;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClose();
            }
            try {
                reset();
            } catch (Exception ex) {
                Logger.logError("ad", "adnativecustomFAD.closedClick", ex);
                try {
                    reset();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    final class AdClickListener implements View.OnClickListener {
        private AdItem item;

        private AdClickListener(AdItem _item) {
            item = _item;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                item.bindView(v);
            }
        }
    }

    /**
     * Notifies the listener, logs, then throws a checked Exception without declaring it. Callers
     * inside try blocks catch it as Exception.
     */
    private void checkActivity() {
        if (!AdUtils.isActivityRunning(activity)) {
            if (listener != null) {
                listener.onError(new ADError(-1, "Activity is not running"));
            }
            Exception ee = new Exception("Activity is not running");
            Logger.logError("ad", "adinterstitialTT.precondition", ee);
            throw sneakyThrow(ee);
        }
    }

    //抛出受检异常而不声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
