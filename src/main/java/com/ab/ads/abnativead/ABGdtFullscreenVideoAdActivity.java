/*
 * Shows one native unified ad as a full-screen activity, using an ad and callbacks that setAdData
 * stores in static fields before the activity starts. onCreate picks the orientation and bottom
 * bar size, then initViews finds the views and bindAd fills them, registers the clickable views
 * and attaches SDK listeners. Those listeners forward show, click, completion and error events to
 * the static interaction listener, and report exposures and clicks through the ad manager. For
 * video ads, ProgressHandler polls playback every 500 ms to drive the countdown ring and slide the
 * bottom bar in at 3 seconds. Skipping or finishing the video switches to the end card, whose
 * close button finishes the activity.
 */
package com.ab.ads.abnativead;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.GdtStrings;
import com.ab.ads.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.adapter.AdManager;
import com.ab.ads.entity.AdEventType;
import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.gdt.GdtManager;
import com.ab.ads.platform.AdPlatform;
import com.ab.ads.view.CircularProgressView;
import com.ab.ads.view.DialogFactory;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class ABGdtFullscreenVideoAdActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "";
    private FrameLayout rewardDialog;
    private LinearLayout rewardDialogItem;
    private ImageView rewardIcon;
    private TextView rewardTitle;
    private TextView rewardDescription;
    private Button rewardDownloadButton;
    private ImageView closeButton;
    private NativeAdContainer adContainer;
    private Button bottomDownloadButton;
    private RelativeLayout bottomLayout;
    private ImageView fullscreenImage;
    private TextView bottomTitle;
    private TextView bottomDescription;
    private LinearLayout threeImageAdContainer;
    private TextView threeImageTitle;
    private TextView threeImageDesc;
    private LinearLayout threeImageContainer;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper, and
     * handleMessage can touch views directly.
     */
    private ProgressHandler progressHandler = new ProgressHandler();
    private long videoDuration;
    private CircularProgressView progressView;
    private TextView progressText;
    private ImageView voiceButton;
    private RelativeLayout progressLayout;
    private MediaView mediaView;
    private ImageView posterImage;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private DialogFactory dialogView;
    private ABAdNativeVideoPolicy videoPolicy;
    /**
     * Set only by showEndCard. Once set, onResume pauses the video again and
     * showBottomLayoutDelayed does nothing.
     */
    private boolean paused = false;
    /**
     * Passed to setVideoMute and then flipped on each tap of the voice button.
     */
    private boolean videoMuted = false;
    private AdReport adReport;
    /**
     * Static so that setAdData can fill them before the activity exists. A later setAdData call
     * replaces them for the next launch.
     */
    private static ABFullScreenVideoInteractionListener interactionListener;
    private static NativeUnifiedADData nativeAd;
    private static ABFullScreenInfo fullScreenInfo;
    private static com.ab.ads.abadinterface.entity.ABAdSlot adSlot;
    private static AdReportListener adReporter;
    private static String posId;
    private static String reportTag;
    private static String reportSlotId;
    /**
     * Built in onCreate before setContentView and applied to bottomLayout in initViews, so it must
     * be created first.
     */
    private RelativeLayout.LayoutParams bottomLayoutParams;
    private Button skipButton;
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = GdtManager.getInstance().getAdManager();

        // A null info or any orientation other than 2 gives portrait with a full-width bar.
        // Orientation 2 gives landscape with the bar as wide as the screen metrics report. The bar
        // height is 230 px in both cases.
        if (fullScreenInfo == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
        } else if (fullScreenInfo.getOrientation() != 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
        } else if (fullScreenInfo.getOrientation() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bottomLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getMetricsWidth(this), 230);
        }
        // Margins in pixels: 20 on each side and 30 at the bottom.
        bottomLayoutParams.setMargins(20, 0, 20, 30);
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // setContentView must run before initViews, whose findViewById calls need the inflated
        // layout. initViews must run before setupAd, because bindAd uses the views and
        // videoPolicy.
        setContentView(R.layout.ab_activity_abgdt_fullscreen_video_ad);
        initViews();
        setupAd();
    }

    private void setupAd() {
        dialogView = new DialogFactory(this);
        // Binds the static ad, so setAdData must have been called before the activity starts.
        bindAd(nativeAd);
    }

    /**
     * Stores everything the activity reads in onCreate and in the event callbacks. Call it before
     * launching the activity.
     */
    public static void setAdData(ABFullScreenVideoInteractionListener listener, NativeUnifiedADData gdtAdData, ABFullScreenInfo info, String gdtPosId,
                                 String tag, String rSlotId, com.ab.ads.abadinterface.entity.ABAdSlot slot, AdReportListener reportListener) {
        nativeAd = gdtAdData;
        fullScreenInfo = info;
        interactionListener = listener;
        posId = gdtPosId;
        reportTag = tag;
        reportSlotId = rSlotId;
        adSlot = slot;
        adReporter = reportListener;
    }

    private void initViews() {
        videoPolicy = new ABAdNativeVideoPolicy();
        mediaView = findViewById(R.id.gdt_media_view);
        posterImage = findViewById(R.id.img_poster);
        adContainer = findViewById(R.id.native_ad_container);

        skipButton = findViewById(R.id.ab_jump_text);
        skipButton.setOnClickListener(this);
        bottomTitle = findViewById(R.id.ab_fullscreen_video_bottom_title);
        bottomDescription = findViewById(R.id.ab_fullscreen_video_bottom_description);
        bottomDownloadButton = findViewById(R.id.ab_fullscreen_video_bottom_download);
        bottomLayout = findViewById(R.id.ab_fullscreen_video_bottom_layout);
        fullscreenImage = findViewById(R.id.ab_fullscreen_video_img);
        progressView = findViewById(R.id.fullscreen_progress_view);
        progressText = findViewById(R.id.fullscreen_progress_text);
        progressLayout = findViewById(R.id.fullscreen_progressbar_layout);
        voiceButton = findViewById(R.id.ab_gdt_fullscreen_video_voice);
        voiceButton.setOnClickListener(this);

        // The rules are added to the same params object after it is set, so they apply at the next
        // layout pass.
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        closeButton = findViewById(R.id.ab_reward_video_close);
        closeButton.setOnClickListener(this);
        rewardIcon = findViewById(R.id.ab_reward_video_icon);
        rewardTitle = findViewById(R.id.ab_reward_video_title);
        rewardDescription = findViewById(R.id.ab_reward_video_description);
        rewardDownloadButton = findViewById(R.id.ab_reward_video_download);

        rewardDialogItem = findViewById(R.id.ab_reward_video_dialog_item);
        rewardDialog = findViewById(R.id.ab_reward_video_dialog);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse as a colour.
        rewardDialogItem.setBackgroundColor(Color.parseColor(GdtStrings.decode(new byte[]{}, "")));

        // Only the NATIVE_3IMAGE pattern fills these views.
        image1 = findViewById(R.id.img_1);
        image2 = findViewById(R.id.img_2);
        image3 = findViewById(R.id.img_3);
        threeImageContainer = findViewById(R.id.native_3img);
        threeImageTitle = findViewById(R.id.native_3img_title);
        threeImageAdContainer = findViewById(R.id.native_3img_ad_container);
        threeImageDesc = findViewById(R.id.native_3img_desc);
    }


    /**
     * Fills the views, then hands clickable views and listeners to the SDK. It then either sets up
     * video playback or, for image ads, loads the poster and shows the bottom bar at once.
     */
    private void bindAd(final NativeUnifiedADData nativeAd) {
        //给View填充数据
        fillAdContent(nativeAd);

        // The SDK treats a tap on any of these bottom bar and end card views as an ad click, which
        // arrives in onADClicked.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(bottomDownloadButton);
        clickableViews.add(bottomTitle);
        clickableViews.add(bottomDescription);
        clickableViews.add(bottomLayout);
        clickableViews.add(fullscreenImage);
        clickableViews.add(rewardIcon);
        clickableViews.add(rewardTitle);
        clickableViews.add(rewardDescription);
        clickableViews.add(rewardDownloadButton);
        nativeAd.bindAdToView(this, adContainer, null, clickableViews);
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                interactionListener.onAdShow();
                adReport = new AdReport();
                adReport.setPlatformId(adSlot.getAbPlatformId());
                adReport.setUniqueId(adSlot.getUniqueId());
                adReport.setSlotId(reportSlotId);
                adReport.setEventType(AdEventType.EXPOSURE.getReportType());
                reportEvent(adReport, adReporter);
            }

            @Override
            public void onADClicked() {
                interactionListener.onAdClick(new ABAdNativeData());
                adReport = new AdReport();
                adReport.setPlatformId(adSlot.getAbPlatformId());
                adReport.setUniqueId(adSlot.getUniqueId());
                adReport.setSlotId(reportSlotId);
                adReport.setEventType(AdEventType.CLICK.getReportType());
                reportEvent(adReport, adReporter);
            }

            @Override
            public void onADError(AdError adError) {
            }

            @Override
            public void onADStatusChanged() {
                updateDownloadButton(bottomDownloadButton, nativeAd);
                updateDownloadButton(rewardDownloadButton, nativeAd);
            }
        });
        if (nativeAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // Message 1 hides the poster and shows the media view, running on the handler's next
            // turn.
            progressHandler.sendEmptyMessage(1);
            // The SDK's own progress bar is turned off because the activity draws its own ring and
            // countdown.
            videoPolicy.progressViewEnable = false;
            VideoOption.Builder builder = new VideoOption.Builder();
            // The enum's ordinal is passed as the SDK's int policy, so reordering the enum
            // constants changes the value sent.
            builder.setAutoPlayPolicy(videoPolicy.autoPlayPolicy.ordinal());
            builder.setAutoPlayMuted(videoPolicy.videoMuted);
            builder.setNeedCoverImage(videoPolicy.coverImageEnable);
            builder.setNeedProgressBar(videoPolicy.progressViewEnable);
            builder.setEnableUserControl(videoPolicy.userControlEnable);
            VideoOption option = builder.build();

            nativeAd.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int totalDuration) {
                }

                @Override
                public void onVideoStart() {
                    // The duration is in milliseconds and divided as a long, so 15500 ms shows
                    // "15" and floor changes nothing.
                    videoDuration = nativeAd.getVideoDuration();
                    long second = (long) Math.floor(videoDuration / 1000);
                    progressText.setText(second + "");
                    progressView.setProgress(ABGdtFullscreenVideoAdActivity.nativeAd.getProgress());
                    progressView.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    skipButton.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.VISIBLE);
                    //定时更新进度
                    Message message = progressHandler.obtainMessage(2, nativeAd);
                    progressHandler.sendMessageDelayed(message, 500);
                }

                @Override
                public void onVideoPause() {
                    // Pausing stops polling, so the countdown freezes while the video is paused.
                    progressHandler.removeMessages(2);

                }

                @Override
                public void onVideoResume() {
                    LogUtils.e(TAG, GdtStrings.decode(new byte[]{}, ""), true);
                    // Restarts polling with no delay, so the countdown resumes at once.
                    Message message2 = progressHandler.obtainMessage(2, nativeAd);
                    progressHandler.sendMessageDelayed(message2, 0);
                }

                @Override
                public void onVideoCompleted() {
                    // Stops polling before the end card appears, so no more progress updates
                    // follow completion.
                    interactionListener.onVideoComplete();
                    removeProgressMessage();
                    showEndCard();
                }

                @Override
                public void onVideoClicked() {
                    // A tap on the media view is reported the same way as onADClicked.
                    interactionListener.onAdClick(new ABAdNativeData());

                    adReport = new AdReport();
                    adReport.setPlatformId(adSlot.getAbPlatformId());
                    adReport.setUniqueId(adSlot.getUniqueId());
                    adReport.setSlotId(reportSlotId);
                    adReport.setEventType(AdEventType.CLICK.getReportType());
                    reportEvent(adReport, adReporter);
                }

                @Override
                public void onVideoError(AdError error) {
                    interactionListener.onVideoError(error.getErrorCode(), error.getErrorMsg());
                    removeProgressMessage();
                }

                @Override
                public void onVideoStop() {
                    removeProgressMessage();
                }

                private void removeProgressMessage() {
                    progressHandler.removeMessages(2);
                }
            });
        } else {
            // Non-video ads get no progress polling, so the bottom bar appears at once instead of
            // after 3 seconds.
            if (nativeAd.getImgUrl() != null) {
                GlideUtils.getInstance().load(this, nativeAd.getImgUrl(), posterImage);
            }
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Sets the labels once at bind time. onADStatusChanged keeps them current after that.
        updateDownloadButton(bottomDownloadButton, nativeAd);
        updateDownloadButton(rewardDownloadButton, nativeAd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.resume();
            if (paused) {
                nativeAd.pauseVideo();
            }
        }
    }

    /**
     * What 1 swaps the poster for the media view. What 2 updates the ring and countdown and
     * re-posts itself every 500 ms until what=2 messages are removed.
     */
    private class ProgressHandler extends Handler {
        /**
         * Makes sure the bottom bar slides in only once per activity.
         */
        private boolean midpointPending = true;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    posterImage.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Writes the message's ad back into the static field. The message carries the
                    // instance bindAd received, which is that static field's value.
                    nativeAd = (NativeUnifiedADData) msg.obj;
                    //获取播放信息
                    long second = (long) Math.floor((videoDuration - nativeAd.getVideoCurrentPosition()) / 1000);
                    // Integer percentage. For example, 4200 * 100 / 15000 gives 28.
                    int progress = nativeAd.getVideoCurrentPosition() * 100 / nativeAd.getVideoDuration();
                    progressView.setProgress(progress);
                    progressText.setText(second + "");
                    int s = nativeAd.getVideoCurrentPosition() / 1000;

                    // With two polls a second, the 3000–3999 ms window is normally seen at least
                    // once. The flag stops a second trigger.
                    if (midpointPending) {
                        if (s == 3) {
                            showBottomLayoutDelayed();
                            midpointPending = false;
                        }
                    }

                    // Re-posts itself, and this loop is what keeps the countdown running.
                    Message message = progressHandler.obtainMessage(2, nativeAd);
                    progressHandler.sendMessageDelayed(message, 500);
                    break;
            }
        }
    }

    /**
     * Slides the bottom bar up from one bar-height below its place over 400 ms, starting 500 ms
     * later. It does nothing once the end card is shown.
     */
    private void showBottomLayoutDelayed() {
        if (paused) {
            return;
        }
        final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(400);

        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(translateAnimation);
            }
        }, 500);
    }

    /**
     * Each pattern fills a different view set. Video and 2-image ads fill the bottom bar and end
     * card with title, description and icon. 3-image ads fill their own block. 1-image ads fill
     * the main image and the end card text. Any other pattern leaves the views empty.
     */
    private void fillAdContent(NativeUnifiedADData nativeAd) {
        int patternType = nativeAd.getAdPatternType();
        switch (patternType) {
            case AdPatternType.NATIVE_VIDEO:
            case AdPatternType.NATIVE_2IMAGE_2TEXT:
                bottomTitle.setText(nativeAd.getTitle());
                bottomDescription.setText(nativeAd.getDesc());
                GlideUtils.getInstance().load(this, nativeAd.getIconUrl(), fullscreenImage);
                rewardTitle.setText(nativeAd.getTitle());
                rewardDescription.setText(nativeAd.getDesc());
                GlideUtils.getInstance().load(this, nativeAd.getIconUrl(), rewardIcon);
                break;
            case AdPatternType.NATIVE_3IMAGE:
                // Reads indexes 0 to 2, so the image list must hold at least three entries.
                GlideUtils.getInstance().load(this, nativeAd.getImgList().get(0), image1);
                GlideUtils.getInstance().load(this, nativeAd.getImgList().get(1), image2);
                GlideUtils.getInstance().load(this, nativeAd.getImgList().get(2), image3);

                threeImageTitle.setText(nativeAd.getTitle());
                threeImageDesc.setText(nativeAd.getDesc());
                break;
            case AdPatternType.NATIVE_1IMAGE_2TEXT:
                GlideUtils.getInstance().load(this, nativeAd.getImgUrl(), fullscreenImage);

                rewardTitle.setText(nativeAd.getTitle());
                rewardDescription.setText(nativeAd.getDesc());

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        progressHandler.removeMessages(2);
    }

    /**
     * Non-app ads always get one fixed label. App ads map the status codes 0, 1, 2, 4, 8 and 16 to
     * labels, and any other code gets a default label. Status 4 prefixes the download progress
     * number.
     */
    public static void updateDownloadButton(Button downloadButton, NativeUnifiedADData data) {
        if (!data.isAppAd()) {
            downloadButton.setText(GdtStrings.decode(new byte[]{}, ""));
            return;
        }
        switch (data.getAppStatus()) {
            case 0:
                downloadButton.setText(GdtStrings.decode(new byte[]{}, ""));
                break;
            case 1:
                downloadButton.setText(GdtStrings.decode(new byte[]{}, ""));
                break;
            case 2:
                downloadButton.setText(GdtStrings.decode(new byte[]{}, ""));
                break;
            case 4:
                downloadButton.setText(data.getProgress() + GdtStrings.decode(new byte[]{}, ""));
                break;
            case 8:
                downloadButton.setText(GdtStrings.decode(new byte[]{}, ""));
                break;
            case 16:
                downloadButton.setText(GdtStrings.decode(new byte[]{}, ""));
                break;
            default:
                downloadButton.setText(GdtStrings.decode(new byte[]{}, ""));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Skip notifies the listener when one is set and shows the end card without finishing.
        // Close calls onAdClose and finishes the activity.
        if (v.getId() == R.id.ab_jump_text) {
            if (interactionListener != null) {
                interactionListener.onSkippedVideo();
            }
            showEndCard();
        } else if (v.getId() == R.id.ab_reward_video_close) {
            interactionListener.onAdClose();
            finish();
        } else if (v.getId() == R.id.ab_gdt_fullscreen_video_voice) {
            // Passes the flag before flipping it. From false, the first tap calls
            // setVideoMute(false) and shows the voice-on icon, then sets the flag to true.
            nativeAd.setVideoMute(videoMuted);
            voiceButton.setImageResource(videoMuted ? R.drawable.ab_img_voice_close : R.drawable.ab_img_voice_on);
            videoMuted = !videoMuted;
        }
    }

    /**
     * Setting paused first blocks a pending bottom-bar slide. The controls and bottom bar are
     * hidden and only the end card dialog stays visible.
     */
    private void showEndCard() {
        paused = true;
        nativeAd.pauseVideo();
        progressLayout.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        rewardDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Completes a report with the tag and platform type given through setAdData and sends it
     * through the ad manager.
     */
    private void reportEvent(AdReport report, AdReportListener reportListener) {
        report.setReportTag(reportTag);
        report.setPlatformType(AdPlatform.GDT.getPlatformType() + "");
        GdtManager.getInstance().getAdManager().report(report, reportListener);
    }
}
