/*
 * Loads one self-rendered native ad through NativeUnifiedAD, builds a card view for it and shows
 * that card in a dimmed, non-cancelable Dialog as an interstitial. The constructor creates the SDK
 * loader. loadAd releases any earlier ad, makes a fresh FrameLayout container and requests one ad.
 * LoadListener hands the result to handleLoaded on the main thread, which picks a layout by
 * pattern type, wraps it in a NativeAdContainer with a close button and binds the ad. show and
 * showAsPopupWindow open the dialog only while a container exists, and releaseAd tears down the
 * ad, container and dialog together.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.AInterstitial;
import com.umeng.analytics.provb.v.view.AdNative1Image2Text;
import com.umeng.analytics.provb.v.view.AdNative2Image2Text;
import com.umeng.analytics.provb.v.view.AdNative3Image;

import app.ad.config.PlatformConfig;
import app.analytics.util.AdUtils;
import app.analytics.util.ApiStats;
import app.analytics.util.DisplayUtils;
import app.analytics.util.Logger;

import java.util.ArrayList;
import java.util.List;

//原生自渲染
public final class NativeInterstitial extends AInterstitial {
    /**
     * Position code copied from the slot config in the constructor; it is passed to the SDK loader
     * and to every ApiStats report.
     */
    private String posId = "";
    /**
     * Created once in the constructor and reused by every loadAd; handleLoaded sends listener
     * callbacks only while this is non-null.
     */
    private NativeUnifiedAD nativeUnifiedAD;
    /**
     * The ad being rendered. handleLoaded sets it and releaseAd destroys and clears it, so each
     * load holds at most one live ad.
     */
    private NativeUnifiedADData currentAd;
    /**
     * Attached to each bound ad right after bindAdToView. Exposure and status changes are ignored;
     * clicks and errors are forwarded.
     */
    private NativeADEventListener adEventListener = new NativeADEventListener() {
        @Override
        public final void onADExposed() {}

        @Override
        public final void onADClicked() {
            if (listener != null) {
                listener.onClicked();
            }
            // The click is also reported through ApiStats with code 12.
            if (isReport)  ApiStats.reportError(activity, 12,posId);
        }

        @Override
        public final void onADError(final AdError error) {
            // The SDK error code and message are joined into an Exception only to give Logger
            // something to record.
            Logger.logError("ad", "adinterstitial.onADError无原生自渲染", new Exception(error.getErrorCode() + "," + error.getErrorMsg()));
            if (isReport)ApiStats.reportInfo(activity, 12, posId, error.getErrorMsg());
            // The listener callback is posted to the main looper, so onError reaches the caller on
            // the UI thread whatever thread the SDK called from.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
                    }
                }
            });
        }

        @Override
        public final void onADStatusChanged() {}
    };
    /**
     * Dialog currently hosting the container; showDialog replaces it each time, and releaseAd
     * dismisses and clears it.
     */
    private Dialog dialog;

    /**
     * Opens a fresh dialog around the container. A dialog still showing is dismissed first. The
     * container is detached from its old parent because a View can have only one parent, and
     * setContentView would otherwise throw. Callers check that container is non-null.
     */
    private void showDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.container.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.container.getParent()).removeView(this.container);
        }
        this.dialog = new Dialog(this.activity);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        // Feature 1 is Window.FEATURE_NO_TITLE; it is requested before show and setContentView, as
        // window features must be set before content is added.
        this.dialog.requestWindowFeature(1);
        this.dialog.show();
        this.dialog.setContentView(this.container);
        // On API 14 and later setDimAmount is enough. Older releases set dimAmount on the window
        // attributes and turn on FLAG_DIM_BEHIND explicitly. Either way the activity behind is
        // dimmed by half.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.dialog.getWindow().setDimAmount(0.5f);
        } else {
            WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
            lp.dimAmount = 0.5f;
            this.dialog.getWindow().setAttributes(lp);
            this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // A transparent window background leaves only the card and close button visible over the
        // dim.
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Display is reported through ApiStats each time the dialog opens.
        if (this.isReport) {
            ApiStats.reportDuration(this.activity, 2, 12, this.posId);
        }
    }

    /**
     * Copies the arguments into the AInterstitial fields, reads the report flag from ADShow.isRt,
     * then creates the SDK loader. On a new object releaseAd finds nothing to release. If the
     * activity is not running, checkActivityRunning sends onError and throws, so construction
     * fails before the loader exists.
     */
    public NativeInterstitial(Activity activity, boolean isShow, String adProvider, ADListener listener, PlatformConfig slot) {
        this.slot = slot;
        this.activity = activity;
        this.autoShow = isShow;
        this.listener = listener;
        this.target = adProvider;
        this.isReport = ADShow.isRt(activity);
        this.posId = slot.positionCode;

        this.releaseAd();
        this.checkActivityRunning();
        this.nativeUnifiedAD = new NativeUnifiedAD(this.activity, this.posId, new LoadListener());

    }

    /**
     * Receives SDK load results. Errors are logged, reported and posted to the listener on the
     * main thread. Loaded ads are posted to handleLoaded, so views are built on the main thread.
     */
    final class LoadListener implements NativeADUnifiedListener {
        @Override
        public final void onNoAD(final AdError error) {
            Logger.logError("ad", "adinterstitial.onNoAD无原生自渲染", new Exception(error.getErrorCode() + "," + error.getErrorMsg()));
            if (isReport)ApiStats.reportInfo(activity, 12, posId, error.getErrorMsg());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
                    }
                }
            });
        }

        @Override
        public final void onADLoaded(final List<NativeUnifiedADData> ads) {
            // The list is handed over unchanged; handleLoaded reads only its first element,
            // matching the loadData(1) request.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    handleLoaded(ads);
                }
            });
        }
    }

    /**
     * Every exception is caught and logged. This includes the activity-not-running one and the
     * index error from an empty ads list; the latter is also reported through onError. No
     * onSuccess follows in those cases.
     */
    private synchronized void handleLoaded(List<NativeUnifiedADData> ads) {
        try {
            // Checked again because the activity may have finished between the request and this
            // callback; the thrown exception lands in the catch below.
            checkActivityRunning();
            if (isReport)ApiStats.reportWarning(activity, 12, posId);
            // Cleared before reading index 0, so that if the list is empty and get throws, no
            // earlier ad stays referenced.
            this.currentAd = null;
            this.currentAd = ads.get(0);
            NativeAdContainer nativeAdContainer = null;
            // The container is null when no loadAd preceded this callback, or when closeAd or a
            // close click released it while the request was pending. The load is then reported as
            // failed and released.
            if (this.container == null) {

                if (listener != null && nativeUnifiedAD != null) {
                    listener.onError(new ADError(-1, "广告容器为null"));
                }
                try {
                    releaseAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            View adView = null;
            if (this.currentAd != null) {
                // Pattern 3 uses the three-image layout fed from getImgList, with the layout's b
                // view hidden.
                if (this.currentAd.getAdPatternType() == 3) {  //样式三

                    AdNative3Image adNative3Image = new AdNative3Image(this.activity);
                    adNative3Image.setText(this.currentAd.getDesc());
                    adNative3Image.setTitle(this.currentAd.getTitle());
                    adNative3Image.setImages(this.currentAd.getImgList());
                    adNative3Image.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                    adNative3Image.b.setVisibility(View.GONE);
                    adView = adNative3Image;

                } else if (this.currentAd.getAdPatternType() == 1 || this.currentAd.getAdPatternType() == 2) { //样式一、二


                    // Patterns 1 and 2 share the large-image layout, using getImgUrl as its image
                    // and toggling its f, g and c views.
                    AdNative2Image2Text adNative2Image2Text = new AdNative2Image2Text(this.activity);
                    adNative2Image2Text.setTitle(this.currentAd.getTitle());
                    adNative2Image2Text.setText(this.currentAd.getDesc());
                    adNative2Image2Text.setBigImage(this.currentAd.getImgUrl());
                    adNative2Image2Text.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                    adNative2Image2Text.f.setVisibility(View.GONE);
                    adNative2Image2Text.g.setVisibility(View.VISIBLE);
                    adNative2Image2Text.c.setVisibility(View.GONE);
                    adView = adNative2Image2Text;


                } else if (this.currentAd.getAdPatternType() == 4) {  //样式四

                    // Pattern 4 uses the single-image layout, with the ad's icon URL as its image
                    // and its d view hidden.
                    AdNative1Image2Text adNative1Image2Text = new AdNative1Image2Text(this.activity);
                    adNative1Image2Text.setBigImage(this.currentAd.getIconUrl());
                    adNative1Image2Text.setLogoImage("http://qzonestyle.gtimg.cn/qzone/biz/gdt/mob/sdk/v2/android01/images/tsa_ad_logo.png");
                    adNative1Image2Text.setTitle(this.currentAd.getTitle());
                    adNative1Image2Text.setText(this.currentAd.getDesc());
                    adNative1Image2Text.d.setVisibility(View.GONE);
                    adView = adNative1Image2Text;

                } else {
                    // For any other pattern adView stays null, nothing is bound or shown, and
                    // control still reaches the onSuccess call below.
                    Logger.logInfo("ad", "不支持的原生广告模板类型：" + this.currentAd.getAdPatternType());
                }
                if (adView != null) {
                    // Old content is cleared so the container holds only this ad's card.
                    if (this.container != null && this.container.getChildCount() > 0) {
                        this.container.removeAllViews();
                    }
                    nativeAdContainer = new NativeAdContainer(this.activity);
                    // Width in dp. It stays 340 when activity is null or orientation is neither
                    // portrait nor landscape, which gives 310 after the margin below.
                    int width = 340;
                    ViewGroup.LayoutParams params;
                    if (this.activity != null) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int orientation = this.activity.getResources().getConfiguration().orientation;
                        // Orientation 2 is landscape and 1 is portrait. Landscape takes the
                        // display height and portrait the width, each converted from pixels to dp
                        // with rounding. Example: 1080 px at density 3.0 gives 1080 / 3 + 0.5 =
                        // 360.5, truncated to 360 dp.
                        if (orientation == 2) {
                            width = displayMetrics.heightPixels;
                            width = (int) ((((float) width) / displayMetrics.density) + 0.5f);
                        } else if (orientation == 1) {
                            width = displayMetrics.widthPixels;
                            width = (int) ((((float) width) / displayMetrics.density) + 0.5f);
                        }
                    }
                    // 30 dp is taken off as margin, so 360 dp becomes 330 dp.
                    width -= 30;
                    // The width goes through ADSize with height -2. The result is then mapped onto
                    // the layout params: -1 and -2 are kept as MATCH_PARENT and WRAP_CONTENT, a
                    // positive value is converted back to pixels, and any other value leaves the
                    // MATCH_PARENT set below.
                    width = new ADSize(width, -2).getWidth();
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (width == -1) {
                        params.width = -1;
                    } else if (width == -2) {
                        params.width = -2;
                    } else if (width > 0) {
                        params.width = DisplayUtils.dpToPx(this.activity, width);
                    }
                    // Height always wraps the card's content.
                    params.height = -2;
                    this.container.addView(nativeAdContainer, params);

                    // A white background makes the card opaque over the transparent dialog window.
                    adView.setBackgroundResource(android.R.color.white);
                    // Only the card is registered as clickable for the ad; the close button added
                    // later is not in this list.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adView);
                    nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


                    //手动添加关闭按钮
                    TextView closeBtn = new TextView(activity);
                    // Close button: a white cross centered in a 30 dp circle of translucent black,
                    // pinned to the card's top right with 2 dp margins.
                    closeBtn.setTextColor(Color.WHITE);
                    closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    closeBtn.setText("╳");
                    closeBtn.setGravity(Gravity.CENTER);
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.OVAL);
                    shape.setColor(Color.parseColor("#4D000000"));
                    shape.setCornerRadius(DisplayUtils.dpToPx(activity, 15.0f));
                    // setBackground exists from API 16; earlier releases need the older
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        closeBtn.setBackground(shape);
                    } else {
                        closeBtn.setBackgroundDrawable(shape);
                    }

                    // width is reused here as the button's pixel size, applied to both sides.
                    width = DisplayUtils.dpToPx(activity, 30.0f);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
                    lp.gravity = Gravity.RIGHT | Gravity.TOP;
                    lp.topMargin = DisplayUtils.dpToPx(activity, 2.0f);
                    lp.rightMargin = DisplayUtils.dpToPx(activity, 2.0f);
                    nativeAdContainer.addView(closeBtn, lp);
                    // The byte argument only selects the package-visible constructor.
                    closeBtn.setOnClickListener(new CloseClickListener(this.currentAd, (byte) 0));

                    // Binding happens once the card and button are in nativeAdContainer. The event
                    // listener is set right after, so clicks and errors from this ad reach
                    // adEventListener.
                    this.currentAd.bindAdToView(this.activity, nativeAdContainer, null, clickableViews);
                    this.currentAd.setNativeAdEventListener(this.adEventListener);
                    // With autoShow the dialog opens before onSuccess is delivered.
                    if (this.autoShow) {
                        this.show();
                    }
                }
            }
            if (this.listener != null && nativeUnifiedAD != null) {
                this.listener.onSuccess();
            }
        } catch (Exception e) {
            Logger.logError("ad", "addAd", e);
            // The error is passed on only while the activity is still running; the not-running
            // case already sent its own onError from checkActivityRunning.
            if (listener != null && nativeUnifiedAD != null && AdUtils.isActivityRunning(activity)) {
                listener.onError(new ADError(-1, String.valueOf(e.getMessage())));
            }
        }
    }

    /**
     * Handles the close button: it tells the listener first, then releases the ad, container and
     * dialog. If releaseAd throws, the error is logged and releaseAd runs once more; fields
     * cleared before the failure stay cleared.
     */
    final class CloseClickListener implements View.OnClickListener {
        private NativeUnifiedADData ad;

        private CloseClickListener(NativeUnifiedADData ad) {
            this.ad = ad;
        }

        CloseClickListener(NativeUnifiedADData ad, byte b) {
            this(ad);
        }

        @Override
        public final void onClick(View v) {
            if (listener != null) {
                listener.onClose();
            }
            try {
                releaseAd();
            } catch (Exception e) {
                Logger.logError("ad", "adnativecustom.closedClick", e);
                try {
                    releaseAd();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Tears down in order: destroys and drops the ad, empties and drops the container, then
     * dismisses and drops the dialog. Because container ends null, show does nothing until loadAd
     * builds a new one. When everything is already null, a call does nothing.
     */
    private void releaseAd() {
        if (this.currentAd != null) {
            this.currentAd.destroy();
        }
        this.currentAd = null;
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
    }

    /**
     * Sends onError and logs before throwing, so the caller learns of the failure even though the
     * exception carries no checked declaration.
     */
    private void checkActivityRunning() {
        if (!AdUtils.isActivityRunning(this.activity)) {
            if (this.listener != null) {
                this.listener.onError(new ADError(-1, "Activity is not running"));
            }
            Exception ex = new Exception("Activity is not running");
            Logger.logError("ad", "adinterstitial.precondition", ex);
            throw sneakyThrow(ex);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // checked Exception passes through unchanged. The RuntimeException return type lets
        // callers write throw sneakyThrow(...) as a terminating statement.
        throw (T) thrown;
    }

    /**
     * Exceptions from releaseAd are logged, not propagated.
     */
    @Override
    public void closeAd() {
        try {
            releaseAd();
        } catch (Exception e) {
            Logger.logError("ad", "closeAd", e);
        }
    }


    @Override
    public void loadAd() {
        // The earlier ad, container and dialog are released first. That always leaves container
        // null, so a new FrameLayout is made for every load.
        try {
            releaseAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.container == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = 17;
            this.container = new FrameLayout(this.activity);
        }
        if (this.nativeUnifiedAD != null) {
            if (this.isReport)ApiStats.reportInfo(activity,12,posId);
            // Requests exactly one ad; the result arrives in LoadListener.
            this.nativeUnifiedAD.loadData(1);
        } else if (this.listener != null) {
            this.listener.onError(new ADError(-1, "未创建对象"));
        }
    }

    @Override
    public void show() {
        // Nothing opens before a load has created the container or after a release has cleared it.
        if (this.container != null) {
            showDialog();
        }
    }

    /**
     * Opens the same dialog as show; this class has no separate popup presentation.
     */
    @Override
    public void showAsPopupWindow() {
        if (this.container != null) {
            showDialog();
        }
    }
}
