/*
 * Runs a fullscreen video ad and its end-of-video panel, reporting shows and clicks and opening
 * the ad's landing page or app download. A caller first passes the ad, slot and listeners to
 * open(), which stores them in static fields and reports the open. The activity then reads those
 * fields: onCreate lays out the screen and starts the video, and the nested listener chain
 * (prepared, then info and completion, then a one-second progress tick) drives the exposure
 * report, countdown text, delayed bottom bar and close panel. Taps go through onClick, which
 * either steps the close flow or calls reportClick, and that may call openLanding.
 */
package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.StringCipher;
import com.ab.ads.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.bellalor.BellaLorManager;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdData;
import com.ab.ads.entity.AdEventType;
import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.landing.AdLandingCallbackHolder;
import com.ab.ads.landing.AdUrlHandler;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ABTextureVideoView;
import com.ab.ads.view.DialogFactory;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.FastBlurUtility;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class ABFullscreenVideoAdActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These three strings come from StringCipher when the class loads; the two shared-preference
     * ones are the key and default for the lookup at the end of initVideo.
     */
    private static final String logTag = StringCipher.decrypt(new byte[]{}, "");
    private static final String sharedPrefDefault = StringCipher.decrypt(new byte[]{}, "");
    private static final String sharedPrefKey = StringCipher.decrypt(new byte[]{}, "");

    /**
     * Static, so open() can fill it before the activity exists; onCreate treats null here as
     * 'open() was not called' and finishes at once. Every static field below holds one ad at a
     * time, and the next open() call overwrites it.
     */
    private static ABFullScreenInfo fullScreenInfo;
    private static ABAdData adData;
    private ABAdNativeData nativeData;
    private RelativeLayout rlCloseDialog;

    private ImageView ivCloseBg;
    private ImageView ivCloseDialogIcon;
    private TextView tvCloseDialogTitle;
    private TextView tvCloseDialogDesc;
    private Button btnCloseDialogButton;
    private ImageView ivCloseIcon;

    RelativeLayout bottomLayout;
    private RelativeLayout.LayoutParams bottomLayoutParams;

    /**
     * Raw screen coordinates of the last touch down and up on a clickable ad view, captured by
     * touchListener and sent with each click report.
     */
    private float downX, downY, upX, upY;
    /**
     * Measured size of the clicked view, refreshed in reportClick just before it is reported.
     */
    private int viewWidth, viewHeight;

    private static ABAdSlot slot;

    static ABAdNative nativeAd;

    static ClickHandler clickHandler;
    static ABFullScreenVideoInteractionListener interactionListener;

    static AdReportListener adReportListener;
    static AdReport adReport;

    /**
     * Set the first time the video is prepared, so the show callback and exposure report fire at
     * most once for this activity instance.
     */
    boolean stateFlag = false;
    boolean videoCompleted;
    private boolean videoStarted = false;

    LinearLayout llStart, llEnd;

    Bitmap blurBitmap;

    private View vVoiceLine;
    ABTextureVideoView videoView;
    ImageView bufferView;
    private RelativeLayout playLayout;
    private RelativeLayout layoutVideoView;
    TextView dislikeView;
    ImageView voiceView;
    TextView progressView;
    private ImageView imgView, bottomMarkIcon;
    private TextView bottomTitle, bottomDescription, tvRewardAdText;
    private Button bottomDownload;
    private View rewardAdView;
    /**
     * Flipped on each voice-button tap; the video starts with setVolume(true) while this is false,
     * and each tap passes the current value before flipping it.
     */
    private boolean voiceOn = false;
    /**
     * 0 while the video phase is active; showCloseDialog sets it to 1, after which the dislike
     * button closes the activity instead of skipping.
     */
    private int closeState = 0;

    ABAdNativeVideoPolicy videoPolicy;
    String videoUrl;

    private DialogFactory dialogFactory;

    /**
     * Attached to the clickable ad views in initViews; it records coordinates only and lets the
     * normal click go through.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                LogUtils.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + motionEvent.getRawX(), true);
                LogUtils.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + motionEvent.getRawY(), true);

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                upX = motionEvent.getRawX();
                upY = motionEvent.getRawY();
                LogUtils.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + motionEvent.getRawX(), true);
                LogUtils.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + motionEvent.getRawY(), true);
            }
            // Returning false leaves the event unconsumed, so the view's OnClickListener still
            // fires and reportClick runs with these coordinates already stored.
            return false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must still be called before finish, because an Activity that returns from
        // onCreate without it throws.
        if (fullScreenInfo == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Orientation value 2 means landscape; any other value, including 0, gives portrait. The
        // bottom bar is 230 px high in both cases, but in landscape it spans the screen's width in
        // pixels rather than MATCH_PARENT.
        if (fullScreenInfo.getOrientation() != 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
        } else if (fullScreenInfo.getOrientation() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bottomLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getMetricsWidth(this), 230);
        }

        // Margins are raw pixels: 20 left and right, 30 below, none above.
        bottomLayoutParams.setMargins(20, 0, 20, 30);

        // The orientation request and the layout params are prepared before super.onCreate; the
        // window flags and content view come after it.
        super.onCreate(savedInstanceState);
        // On Lollipop and above the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
        }
        setContentView(R.layout.ab_activity_fullscreen_video_ad);

        // initViews must run first: initVideo writes into the views it finds and starts playback
        // on videoView.
        initViews();
        initVideo();
    }

    /**
     * Must be called before the activity is started, since onCreate relies on the static state set
     * here. The click handler and ad data are both read from the ad passed in, and a report with
     * the slot's ids and the ad's creative id is sent through reportListener right away;
     * reportListener must not be null.
     */
    public static void open(ABAdNative ad, ABFullScreenInfo info, ABAdSlot adSlot,
                            ABFullScreenVideoInteractionListener listener, AdReportListener reportListener) {
        nativeAd = ad;
        interactionListener = listener;
        fullScreenInfo = info;
        clickHandler = nativeAd.getAbAdNativeUnit();
        adData = nativeAd.getAbAdData();
        slot = adSlot;
        adReportListener = reportListener;
        adReport = new AdReport();
        adReport.setUniqueId(adSlot.getUniqueId());
        adReport.setPlatformId(adSlot.getAbPlatformId());
        adReport.setCreativeUid(ad.getAbAdData().getCreativeUid());
        adReport.setReportTag(StringCipher.decrypt(new byte[]{}, ""));
        adReportListener.onReport(adReport);
    }

    /**
     * Finds every view, wires click handlers, and sets the visibility rules that depend on the ad
     * data.
     */
    private void initViews() {
        videoView = findViewById(R.id.ab_fullscreen_video_view);
        bufferView = findViewById(R.id.ab_fullscreen_video_buffer);
        playLayout = findViewById(R.id.ab_fullscreen_video_play);
        playLayout.setOnClickListener(this);

        layoutVideoView = findViewById(R.id.ab_fullscreen_video_view_layout);
        dislikeView = findViewById(R.id.ab_fullscreen_dislike);
        dislikeView.setOnClickListener(this);
        voiceView = findViewById(R.id.ab_fullscreen_video_voice);
        voiceView.setOnClickListener(this);
        progressView = findViewById(R.id.ab_fullscreen_progress_text);

        imgView = findViewById(R.id.ab_fullscreen_video_img);
        imgView.setOnClickListener(this);
        bottomTitle = findViewById(R.id.ab_fullscreen_video_bottom_title);
        bottomTitle.setOnClickListener(this);
        bottomDescription = findViewById(R.id.ab_fullscreen_video_bottom_description);
        bottomDescription.setOnClickListener(this);

        bottomDownload = findViewById(R.id.ab_fullscreen_video_bottom_download);
        bottomDownload.setOnClickListener(this);
        bottomMarkIcon = findViewById(R.id.ab_fullscreen_video_mark_icon);
        bottomLayout = findViewById(R.id.ab_fullscreen_video_bottom_layout);
        bottomLayout.setOnClickListener(this);

        ivCloseBg = findViewById(R.id.ab_activity_close_video_bg);
        ivCloseIcon = findViewById(R.id.ab_activity_close_video_iv);

        rlCloseDialog = findViewById(R.id.ab_rl_close_dialog);
        rlCloseDialog.setOnClickListener(this);

        ivCloseDialogIcon = findViewById(R.id.ab_close_dialog_icon);
        ivCloseDialogIcon.setOnClickListener(this);
        tvCloseDialogTitle = findViewById(R.id.ab_close_dialog_title);
        tvCloseDialogTitle.setOnClickListener(this);
        tvCloseDialogDesc = findViewById(R.id.ab_close_dialog_desc);
        tvCloseDialogDesc.setOnClickListener(this);
        btnCloseDialogButton = findViewById(R.id.ab_close_dialog_btn);
        btnCloseDialogButton.setOnClickListener(this);

        llStart = findViewById(R.id.ab_ll_start);
        llEnd = findViewById(R.id.ab_ll_end);

        tvRewardAdText = findViewById(R.id.reward_ad_text);
        rewardAdView = findViewById(R.id.reward_ad_view);
        vVoiceLine = findViewById(R.id.ab_fullscreen_video_voice_view);

        // The ad-mark flag decides whether the reward text and its view are shown; onClick later
        // uses the same flag to choose which views to hide on skip.
        if (!adData.isAdMark()) {
            tvRewardAdText.setVisibility(View.GONE);
            rewardAdView.setVisibility(View.GONE);
        } else {
            tvRewardAdText.setVisibility(View.VISIBLE);
            rewardAdView.setVisibility(View.VISIBLE);
        }

        // Interaction type 2 hides both action buttons; openLanding does nothing for this type
        // either.
        if (adData.getInteractType() == 2) {
            btnCloseDialogButton.setVisibility(View.GONE);
            bottomDownload.setVisibility(View.GONE);
        }
        // These six views also get touchListener, so their clicks carry down/up coordinates; the
        // close dialog's title, icon and container report clicks without fresh coordinates,
        // reusing the last ones recorded.
        for (View clickView : new View[]{bottomTitle, bottomDescription, bottomDownload, imgView, bottomLayout, btnCloseDialogButton}) {
            clickView.setOnTouchListener(touchListener);
        }

    }

    /**
     * Creates the dialog helper and video policy, then starts playback and fills the bottom bar.
     * An empty video URL returns early, leaving the bar unfilled and no video started.
     */
    private void initVideo() {
        dialogFactory = new DialogFactory(this);
        videoPolicy = new ABAdNativeVideoPolicy();
        videoUrl = adData.getVideoUrl();
        if (StringUtils.isEmpty(videoUrl)) return;

        startVideo();
        // Volume starts on; see voiceOn for how the voice button toggles it afterwards.
        videoView.setVolume(true);
        bottomTitle.setText(adData.getTitle());
        bottomDescription.setText(adData.getDescription());
        GlideUtils.getInstance().load(this, adData.getIconUrl(), imgView);
        // The interaction type indexes AdInteractType.values() directly, so it must lie within the
        // enum's range or this throws. Download-app ads and all other types get different button
        // labels.
        if (AdInteractType.values()[adData.getInteractType()] == AdInteractType.kDownloadApp) {
            bottomDownload.setText(StringCipher.decrypt(new byte[]{}, ""));
        } else {
            bottomDownload.setText(StringCipher.decrypt(new byte[]{}, ""));
        }
        // The same params object is handed to the view and then given its bottom and right
        // alignment rules.
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        SharePreferUtil.getString(sharedPrefKey, sharedPrefDefault);

    }

    /**
     * Routes taps by view id: the dislike button steps the close flow, the voice button toggles
     * sound, and every other wired id becomes a click report with its ClickType.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ab_fullscreen_dislike) {
            // First tap during the video: hide the playback overlays, rewind and stop the video,
            // show the close panel, and notify a skip. showCloseDialog sets closeState to 1, so
            // the next tap takes the second branch.
            if (closeState == 0) {

                // Without an ad mark the whole start row is hidden; with one, only the progress
                // text and reward view are hidden.
                if (!adData.isAdMark()) {
                    llStart.setVisibility(View.GONE);
                } else {
                    progressView.setVisibility(View.GONE);
                    rewardAdView.setVisibility(View.GONE);
                }
                voiceView.setVisibility(View.GONE);
                vVoiceLine.setVisibility(View.GONE);
                videoView.seekTo(0);
                bottomLayout.setVisibility(View.GONE);
                videoView.stopPlayback();
                showCloseDialog();
                if (interactionListener != null) {
                    interactionListener.onSkippedVideo();
                }
            } else if (closeState == 1) {
                finish();
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }
        } else if (id == R.id.ab_fullscreen_video_voice) {
            // Trace: with voiceOn false the first tap calls setVolume(false) and shows the closed
            // icon, then voiceOn becomes true; the next tap calls setVolume(true), shows the on
            // icon and resets it to false.
            videoView.setVolume(voiceOn);
            voiceView.setImageResource(voiceOn ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
            voiceOn = !voiceOn;
        } else if (id == R.id.ab_fullscreen_video_bottom_title) {
            reportClick(v, ClickType.TITLE);
        } else if (id == R.id.ab_fullscreen_video_bottom_description) {
            reportClick(v, ClickType.DESCRIPTION);
        } else if (id == R.id.ab_fullscreen_video_bottom_download) {
            reportClick(v, ClickType.DOWNLOAD);
        } else if (id == R.id.ab_fullscreen_video_img) {
            reportClick(v, ClickType.ICON);
        } else if (id == R.id.ab_fullscreen_video_bottom_layout) {
            reportClick(v, ClickType.ITEM);
        } else if (id == R.id.ab_close_dialog_btn) {
            reportClick(v, ClickType.DOWNLOAD);
        } else if (id == R.id.ab_close_dialog_title) {
            reportClick(v, ClickType.TITLE);
        } else if (id == R.id.ab_close_dialog_icon) {
            reportClick(v, ClickType.ICON);
        } else if (id == R.id.ab_rl_close_dialog) {
            reportClick(v, ClickType.ITEM);
        }
    }

    /**
     * Only the first call loads the video and shows the buffering animation; any later call just
     * resumes playback.
     */
    private void startVideo() {
        if (videoStarted) {
            videoView.start();
            return;
        }
        videoStarted = true;
        videoView.setVideo(videoUrl, adData.getVideoMd5(), this);
        videoView.requestFocus();
        bufferView.setVisibility(View.VISIBLE);
        // The buffer view's background must be an AnimationDrawable or this cast throws; the same
        // drawable is passed on so it can be stopped when the first frame renders.
        final AnimationDrawable drawable = (AnimationDrawable) bufferView.getBackground();
        drawable.start();

        // On a playback error the listener is told the error code, the close panel replaces the
        // video and buffering stops; the two switches only log the what and extra codes.
        // interactionListener is used here without a null check, so it must be set.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                interactionListener.onVideoError(what, StringCipher.decrypt(new byte[]{}, "") + extra);
                showCloseDialog();
                bufferView.setVisibility(View.GONE);
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        Log.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        Log.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));
                        break;
                    default:
                        Log.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + what);
                }
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_IO:
                        Log.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Log.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Log.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Log.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""));
                        break;
                    default:
                        Log.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + extra);
                }

                return false;
            }
        });

        // Playback itself starts in VideoPreparedListener once the player is ready.
        videoView.setOnPreparedListener(new VideoPreparedListener(this, drawable));
    }

    /**
     * 底部动画
     */
    final void showBottomLayout() {
        // Slides the bottom bar up from one full bar height below its place to its resting
        // position, starting 500 ms after the call and lasting 400 ms; it is called once, from the
        // progress tick.
        final TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);

        bottomLayout.postDelayed(new Runnable() {
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(animation);
            }
        }, 500);
    }

    /**
     * 展示关闭弹框
     */
    final void showCloseDialog() {
        // Set first so that, once the panel is up, the dislike button closes the activity.
        closeState = 1;

        // Same label choice as the bottom download button, by interaction type; the type must
        // again be a valid enum index.
        String btnString = AdInteractType.values()[adData.getInteractType()] == AdInteractType.kDownloadApp ? StringCipher.decrypt(new byte[]{}, "") : StringCipher.decrypt(new byte[]{}, "");
        layoutVideoView.setVisibility(View.GONE);
        rlCloseDialog.setVisibility(View.VISIBLE);
        tvCloseDialogTitle.setText(adData.getTitle());
        tvCloseDialogDesc.setText(adData.getDescription());
        btnCloseDialogButton.setText(btnString);

        ivCloseBg.setVisibility(View.VISIBLE);
        ivCloseIcon.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().load(this, adData.getIconUrl(), ivCloseDialogIcon);
        // The same icon URL fills the small dialog icon and, through loadTransform, the background
        // image behind the panel.
        GlideUtils.getInstance().loadTransform(this, adData.getIconUrl(), ivCloseBg);
    }

    /**
     * 广告点击上报
     */
    private void reportClick(final View v, ClickType type) {
        // Taps within 1000 ms of the previous one are dropped, so one gesture cannot report twice.
        if (ClickUtils.isDoubleClick(1000)) {
            return;
        }
        // The map always holds exactly one entry, so the loop body runs once, for the tapped view
        // and its type.
        Map<ClickType, View> map = new HashMap<>();
        map.put(type, v);
        for (Map.Entry<ClickType, View> entry : map.entrySet()) {
            final View view = entry.getValue();
            // Without a click handler nothing is reported and no landing page opens.
            if (clickHandler != null) {
                viewWidth = view.getMeasuredWidth();
                viewHeight = view.getMeasuredHeight();
                LogUtils.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + view.getMeasuredWidth(), true);
                LogUtils.e(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, "") + view.getMeasuredHeight(), true);

                // Reports the placement, click type flag, view size and the last down/up
                // coordinates cast to int; for example, a down at 120.7 is sent as 120.
                clickHandler.reportClick(nativeAd.getPlacementId(), adReportListener, entry.getKey().getFlag(), viewWidth, viewHeight,
                        (int) downX, (int) downY,
                        (int) upX, (int) upY);

                LogUtils.e(logTag, StringCipher.decrypt(new byte[]{}, ""), true);
                // 广告交互监听回调---点击回调
                nativeData = new ABAdNativeData();
                // The click callback gets only the landing URL, download URL and interaction type;
                // interactionListener must be non-null here.
                nativeData.setLandingUrl(adData.getLandingUrl());
                nativeData.setDownloadUrl(adData.getAppDownloadUrl());
                nativeData.setInteractType(adData.getInteractType());
                interactionListener.onAdClick(nativeData);

                // The shared adReport is reused: its event type is switched to CLICK before
                // sending, overwriting whatever type the last report set.
                adReport.setEventType(AdEventType.CLICK.getReportType());
                BellaLorManager.getInstance().getReporter().report(adReport, adReportListener);

                // When the slot says the host handles URLs, the activity stops after reporting;
                // otherwise it opens the landing page or download itself.
                if (!slot.isHandleUrl()) {
                    openLanding(view);
                }
            }
        }

    }

    /**
     * 落地页逻辑处理
     */
    private void openLanding(final View view) {
        // Type 0 opens a landing page. A URL with either of the two checked prefixes goes to the
        // in-app landing page, using the Qb variant when the config reports that SDK; any other
        // URL goes to AdUrlHandler. The landing URL must be non-null here, since startsWith is
        // called on it directly.
        if (adData.getInteractType() == 0) { //跳转落地页
            AdData data = new AdData();
            data.SetLandingUrl(adData.getLandingUrl());
            data.SetClickUrl(clickHandler.getClickUrl(nativeAd.getPlacementId()));
            if (adData.getLandingUrl().startsWith(StringCipher.decrypt(new byte[]{}, "")) || adData.getLandingUrl().startsWith(StringCipher.decrypt(new byte[]{}, ""))) {
                if (BellaLorManager.getInstance().getConfig().isHasQbSdk()) {
                    AdLandingCallbackHolder.openQbLandingPage(view.getContext(), data);
                } else {
                    AdLandingCallbackHolder.openLandingPage(view.getContext(), data);
                }
            } else {
                AdUrlHandler.openUrl(view.getContext(), adData.getLandingUrl());
            }

        } else if (adData.getInteractType() == 1) { //下载 下载或应用商店
            // Type 1 with a landing URL that lacks the checked suffix follows the same
            // landing-page routing, with app name, package, icon and texts added; a null URL or
            // one with that suffix starts a download instead.
            if (adData.getLandingUrl() != null && !adData.getLandingUrl().endsWith(StringCipher.decrypt(new byte[]{}, ""))) {
                AdData data = new AdData();
                data.SetLandingUrl(adData.getLandingUrl());
                data.SetClickUrl(clickHandler.getClickUrl(nativeAd.getPlacementId()));
                data.SetDownloadUrl(adData.getAppDownloadUrl());
                data.SetIconUrl(adData.getIconUrl());
                data.SetTitle(adData.getTitle());
                data.SetDesc(adData.getDescription());
                data.SetAppName(adData.getAppName());
                data.SetPkgName(adData.getAppPkg());
                if (adData.getLandingUrl().startsWith(StringCipher.decrypt(new byte[]{}, "")) || adData.getLandingUrl().startsWith(StringCipher.decrypt(new byte[]{}, ""))) {
                    if (BellaLorManager.getInstance().getConfig().isHasQbSdk()) {
                        AdLandingCallbackHolder.openQbLandingPage(view.getContext(), data);
                    } else {
                        AdLandingCallbackHolder.openLandingPage(view.getContext(), data);
                    }
                } else {
                    AdUrlHandler.openUrl(view.getContext(), adData.getLandingUrl());
                }
            } else {
                // The slot decides whether the download waits for a confirmation dialog or starts
                // straight away through DownloadService.
                if (slot.isDownLoadDialog()) {
                    DialogBuilder builder = new DialogBuilder(view.getContext()).create();
                    builder.reset().setTitle(StringCipher.decrypt(new byte[]{}, "")).setMessage(StringCipher.decrypt(new byte[]{}, "")).setNegativeButton(StringCipher.decrypt(new byte[]{}, "")
                            , null).setPositiveButton(StringCipher.decrypt(new byte[]{}, ""), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // If storage permission is not yet granted the tap only logs and
                            // returns, so the user must confirm again after granting it.
                            if (!CheckPermissionUtils.verifyStoragePermissions(ABFullscreenVideoAdActivity.this)) {
                                LogUtils.w(StringCipher.decrypt(new byte[]{}, ""), StringCipher.decrypt(new byte[]{}, ""), false);
                                return;
                            }
                            // The service gets the download URL, package name and app name as
                            // extras; the same three extras are built in the no-dialog branch
                            // below.
                            Intent service = new Intent(view.getContext(), DownloadService.class);
                            service.putExtra(StringCipher.decrypt(new byte[]{}, ""), adData.getAppDownloadUrl());
                            service.putExtra(StringCipher.decrypt(new byte[]{}, ""), adData.getAppPkg());
                            service.putExtra(StringCipher.decrypt(new byte[]{}, ""), adData.getAppName());
                            view.getContext().startService(service);
                        }
                    });
                    builder.show();
                } else {
                    Intent service = new Intent(view.getContext(), DownloadService.class);
                    service.putExtra(StringCipher.decrypt(new byte[]{}, ""), adData.getAppDownloadUrl());
                    service.putExtra(StringCipher.decrypt(new byte[]{}, ""), adData.getAppPkg());
                    service.putExtra(StringCipher.decrypt(new byte[]{}, ""), adData.getAppName());
                    view.getContext().startService(service);
                }
            }
        }
    }

    /**
     * Holds the activity and buffer animation for the listeners built after prepare, and owns the
     * progress handler and runnable that the completion and info listeners share.
     */
    static class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        final ABFullscreenVideoAdActivity activity;
        final AnimationDrawable drawable;
        /**
         * Cleared by the progress tick after the bottom bar is shown, so the slide-in runs once
         * per prepare.
         */
        boolean showBottomOnce = true;
        Handler handler;
        Runnable progressRunnable;

        VideoPreparedListener(ABFullscreenVideoAdActivity outer, AnimationDrawable drawable) {
            this.activity = outer;
            this.drawable = drawable;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Starts playback and shows the countdown, voice and overlay rows only once the player
            // is ready.
            this.activity.videoView.start();
            this.activity.llStart.setVisibility(View.VISIBLE);
            this.activity.llEnd.setVisibility(View.VISIBLE);
            this.activity.voiceView.setVisibility(View.VISIBLE);
            this.activity.progressView.setVisibility(View.VISIBLE);

            // Exposure is sent once per activity instance: the show callback, the click handler's
            // show report, and an EXPOSURE event through the shared reporter.
            if (!this.activity.stateFlag && ABFullscreenVideoAdActivity.clickHandler != null
                    && ABFullscreenVideoAdActivity.nativeAd.getPlacementId() != null) {
                this.activity.stateFlag = true;
                if (ABFullscreenVideoAdActivity.interactionListener != null) {
                    ABFullscreenVideoAdActivity.interactionListener.onAdShow();
                }
                ABFullscreenVideoAdActivity.clickHandler.reportShow(null, ABFullscreenVideoAdActivity.nativeAd.getPlacementId(),
                        ABFullscreenVideoAdActivity.adReportListener);
                ABFullscreenVideoAdActivity.adReport.setEventType(AdEventType.EXPOSURE.getReportType());
                BellaLorManager.getInstance().getReporter().report(ABFullscreenVideoAdActivity.adReport, ABFullscreenVideoAdActivity.adReportListener);
            }

            // The duration is read once here and reused by every progress tick; the completion and
            // info listeners are installed on the MediaPlayer itself.
            int duration = mp.getDuration();
            mp.setOnCompletionListener(new VideoCompletionListener(this));
            mp.setOnInfoListener(new VideoInfoListener(this, duration));
        }
    }

    /**
     * On completion the video is rewound and stopped, the bottom bar hidden, the progress tick
     * cancelled and the close panel shown.
     */
    static class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        final VideoPreparedListener preparedListener;

        VideoCompletionListener(VideoPreparedListener outer) {
            this.preparedListener = outer;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            this.preparedListener.activity.videoView.seekTo(0);
            this.preparedListener.activity.videoCompleted = false;
            this.preparedListener.activity.bottomLayout.setVisibility(View.GONE);
            // The handler and runnable exist only if the progress view was enabled and rendering
            // started, hence the null checks.
            if (this.preparedListener.handler != null && this.preparedListener.progressRunnable != null) {
                this.preparedListener.handler.removeCallbacks(this.preparedListener.progressRunnable);
            }

            this.preparedListener.activity.videoView.stopPlayback();
            this.preparedListener.activity.showCloseDialog();
            // The complete callback, progress text and VIDEO_COMPLETE report happen only when an
            // interaction listener is set.
            if (ABFullscreenVideoAdActivity.interactionListener != null) {
                ABFullscreenVideoAdActivity.interactionListener.onVideoComplete();
                this.preparedListener.activity.progressView.setText(StringCipher.decrypt(new byte[]{}, ""));
                ABFullscreenVideoAdActivity.adReport.setEventType(AdEventType.VIDEO_COMPLETE.getReportType());
                BellaLorManager.getInstance().getReporter().report(ABFullscreenVideoAdActivity.adReport, ABFullscreenVideoAdActivity.adReportListener);
            }

        }
    }

    /**
     * Waits for the first rendered frame to end buffering and start the countdown.
     */
    static class VideoInfoListener implements MediaPlayer.OnInfoListener {
        final VideoPreparedListener preparedListener;
        final int duration;

        VideoInfoListener(VideoPreparedListener outer, int duration) {
            this.preparedListener = outer;
            this.duration = duration;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // The buffering animation stops on the first frame rather than on prepare, so the
            // spinner covers the gap until a picture appears.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                this.preparedListener.activity.bufferView.setVisibility(View.GONE);
                this.preparedListener.drawable.stop();
                if (this.preparedListener.activity.videoPolicy.progressViewEnable) {
                    // The no-argument Handler binds to the current thread's Looper, so the ticks
                    // run on the same thread as this callback. The tick starts only when the video
                    // policy enables the progress view.
                    this.preparedListener.handler = new Handler();
                    this.preparedListener.progressRunnable = new ProgressRunnable(this, mp);
                    this.preparedListener.handler.post(this.preparedListener.progressRunnable);
                }
            }
            return false;
        }
    }

    /**
     * Re-posts itself every 1000 ms while the video plays, updating the countdown, triggering the
     * bottom bar at the fifth second and capturing a blurred frame at the first.
     */
    static class ProgressRunnable implements Runnable {
        final MediaPlayer mp;
        final VideoInfoListener infoListener;

        ProgressRunnable(VideoInfoListener outer, MediaPlayer mp) {
            this.infoListener = outer;
            this.mp = mp;
        }

        @Override
        public void run() {
            try {
                int p = this.mp.getCurrentPosition();
                // A duration of 0 makes this integer division throw; the outer catch then logs and
                // cancels the tick.
                final int progress = p * 100 / this.infoListener.duration;

                try {
                    // Remaining whole seconds plus a suffix; for example, duration 15000 and
                    // position 6200 show (15000 - 6200) / 1000 = 8.
                    this.infoListener.preparedListener.activity.progressView.setText((this.infoListener.duration - p) / 1000 + StringCipher.decrypt(new byte[]{}, ""));
                    // Matches any position from 5000 to 5999 ms; with one-second ticks normally
                    // only one tick falls there, and showBottomOnce blocks a repeat.
                    if (p / 1000 == 5 && this.infoListener.preparedListener.showBottomOnce) {
                        this.infoListener.preparedListener.activity.showBottomLayout();
                        this.infoListener.preparedListener.showBottomOnce = false;
                    }

                    // Positions from 1000 to 1999 ms fetch a frame from the video URL through
                    // FastBlurUtility and store it in blurBitmap.
                    if (p / 1000 == 1) {
                        this.infoListener.preparedListener.activity.blurBitmap = FastBlurUtility.getNetVideoBitmap(this.infoListener.preparedListener.activity.videoUrl);
                    }
                } catch (Exception e) {
                    this.infoListener.preparedListener.handler.removeCallbacks(this);
                }

                // Schedules the next tick one second later; completion stops the chain by removing
                // this runnable from the handler.
                this.infoListener.preparedListener.handler.postDelayed(this, 1000L);
            } catch (Exception e) {
                // Any failure reading the position or computing the text ends up here: it logs and
                // removes any pending tick.
                LogUtils.w(StringCipher.decrypt(new byte[]{}, ""), false);
                this.infoListener.preparedListener.handler.removeCallbacks(this);
            }

        }
    }
}
