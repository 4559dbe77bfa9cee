/*
 * Plays a rewarded video ad full screen, then swaps it for an end card that shows the ad's icon,
 * title, description and action button. The caller must call setRewardData before starting the
 * activity, because onCreate and the callbacks read the listener, reward info, click handler, slot
 * and reporter from static fields; if no reward info is set, the activity finishes at once. The ad
 * itself comes in the intent as a Parcelable extra. rewardState goes to 1 when the reward is
 * granted, either by the countdown timer or by video completion, and to 2 when the end card
 * appears, and the close control acts differently in each state. A click on an ad view reports its
 * size and the last touch coordinates, notifies the listener and, unless the slot handles URLs
 * itself, opens a landing page or starts an app download.
 */
package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ab.ads.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.bellalor.BellaLorManager;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdData;
import com.ab.ads.entity.AdEventType;
import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.landing.AdLandingCallbackHolder;
import com.ab.ads.landing.AdUrlHandler;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.CloseDialog;
import com.ab.ads.view.DialogFactory;
import com.ab.ads.view.ABTextureVideoView;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.FastBlurUtility;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class ABRewardAdVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only through setRewardData. Because it is static, it is shared with any later instance
     * until it is replaced. When it is null, onPrepared skips exposure reporting and onItemClicked
     * skips all click handling.
     */
    private static ClickHandler clickUrlBuilder;
    /**
     * Receives the show, click, error, complete, reward and close callbacks. It is used without
     * null checks, so setRewardData must supply it.
     */
    private static ABRewardVideoInteractionListener rewardListener;
    /**
     * If null, onCreate finishes. Orientation value 2 selects landscape. Its trans id is set
     * before each onRewardVerify call, and it is attached to every report this activity builds.
     */
    private static ABRewardInfo rewardInfo;
    /**
     * Supplies the platform and unique ids for reports. isHandleUrl decides whether clicks open
     * anything here, and isDownLoadDialog decides whether a download asks for confirmation first.
     */
    private static ABAdSlot adSlot;
    private static AdReportListener adReporter;

    /**
     * Key under which the starting intent must put the Parcelable ad; initViews reads it back.
     */
    public static final String EXTRA_AD_NATIVE = com.absdke.a(new byte[]{}, "");
    private static final String logTag=com.absdke.a(new byte[]{}, "");
    private static final String prefDefault=com.absdke.a(new byte[]{}, "");
    private static final String prefKey=com.absdke.a(new byte[]{}, "");

    private DialogFactory loadingDialog;

    private ABTextureVideoView videoView;
    private ImageView bufferView;
    private RelativeLayout playLayout;
    private ImageView voiceButton;
    private TextView progressText;
    private TextView dislikeView;

    private ImageView closeDialogBackground;
    private ImageView closeVideoImage;

    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private Button downloadButton;
    private RelativeLayout bottomLayout;

    private ImageView closeDialogIcon;
    private TextView closeDialogTitle;
    private TextView closeDialogDesc;
    private Button closeDialogButton;
    private RelativeLayout closeDialogLayout;
    private RelativeLayout videoViewLayout;

    private ImageView markIcon;

    private LinearLayout startLayout;
    private LinearLayout endLayout;

    private TextView adTextView;
    private View adView;
    private View voiceView;

    /**
     * Built in onCreate to suit the orientation, then applied to the bottom bar in initViews.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private ABAdNative adNative;
    private ABAdData adData;
    private String videoUrl;
    /**
     * Makes setupVideo load the source and register listeners only on its first call; any later
     * call just restarts playback.
     */
    private boolean videoStarted = false;
    /**
     * Flipped on every voice click. It starts false even though initViews calls setVolume(true).
     */
    private boolean muted = false;
    /**
     * Cleared on completion and by showEndCard, so neither onResume nor the dialog's continue
     * action restarts a finished video.
     */
    private boolean shouldResume = true;
    /**
     * Makes onPrepared send onAdShow and the exposure reports at most once, even if the player is
     * prepared again.
     */
    private boolean exposureReported = false;

    private ABAdNativeVideoPolicy videoPolicy;

    private ABAdNativeData adNativeData;

    private CloseDialog closeDialog;
    private Bitmap blurBitmap;

    /**
     * Set to 1 by the countdown timer or by completion, and to 2 by showEndCard. The error
     * listener also calls showEndCard, so an error can move the state to 2 without a reward being
     * granted.
     */
    private int rewardState = 0;//0-默认 1-激励达成 2-EndCard出现
    /**
     * Playback position in milliseconds, saved in onPause or before the close dialog opens. -1
     * means it has already been restored. Because it starts at 0, the first onResume seeks to 0
     * and then sets it to -1.
     */
    private int savedPosition;
    /**
     * Measured size of the last clicked view, sent with the click report.
     */
    private int clickViewWidth;
    private int clickViewHeight;
    /**
     * Raw screen coordinates of the last finger down and finger up, written by touchListener and
     * cast to int in the click report.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;

    /**
     * Returns false so the event goes on to normal click handling. Because of that, ACTION_UP has
     * already stored upX and upY by the time onClick runs and onItemClicked reads them.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //当手指按下的时候
                downX = event.getRawX();
                downY = event.getRawY();
                LogUtils.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, "") + event.getRawX(), true);
                LogUtils.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, "") + event.getRawY(), true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //当手指离开的时候
                upX = event.getRawX();
                upY = event.getRawY();
                LogUtils.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, "") + event.getRawX(), true);
                LogUtils.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, "") + event.getRawY(), true);
            }
            return false;
        }
    };

    /**
     * Locks the orientation, lets content draw under a transparent status bar, inflates the layout
     * and wires everything in initViews. All of this is skipped when setRewardData has not
     * supplied reward info.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if(null == rewardInfo){
            finish();
            return;
        }

        // Orientation 2 gives landscape, and any other value gives portrait. Between them the two
        // branches cover every value, so layoutParams is always set before setMargins. In both
        // cases the bar is 230 pixels high; in landscape it is as wide as the screen metrics width
        // instead of matching the parent.
        if(rewardInfo.getOrientation() != 2){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
        }else if(rewardInfo.getOrientation() == 2){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            layoutParams = new RelativeLayout.LayoutParams(DensityUtils.getMetricsWidth(this), 230);
        }
        // setMargins takes raw pixels: 20 on the left and right and 30 at the bottom.
        layoutParams.setMargins(20, 0, 20, 30);

        // setStatusBarColor needs API 21. The two UI flags lay the content out behind the status
        // bar, so the transparent color shows the video underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
        }

        setContentView(R.layout.ab_activity_abreward_video_ad);

        initViews();
    }

    /**
     * Must run before the activity is started. Everything goes into static fields, so starting a
     * second ad before the first one finishes replaces the first one's listener and data as well.
     */
    public static void setRewardData(ABRewardVideoInteractionListener l, ABRewardInfo ri, ClickHandler u, ABAdSlot ad, AdReportListener reporter) {
        rewardListener = l;
        rewardInfo = ri;
        clickUrlBuilder = u;
        adSlot = ad;
        adReporter = reporter;
    }

    /**
     * The intent must carry the ad extra: adData is only assigned when the extra is present, but
     * it is dereferenced below without a check.
     */
    private void initViews() {
        loadingDialog = new DialogFactory(this);
        closeDialog = new CloseDialog(this);

        Intent intent=getIntent();
        adNative = intent.getParcelableExtra(EXTRA_AD_NATIVE);

        if(null != adNative){
            adData = adNative.getAbAdData();
            videoUrl=adData.getVideoUrl();
        }

        // A default policy; its progressViewEnable flag decides whether onInfo starts the
        // countdown timer.
        videoPolicy = new ABAdNativeVideoPolicy();
        videoView = (ABTextureVideoView)findViewById(R.id.ab_reward_video_view);
        bufferView = (ImageView)findViewById(R.id.reward_video_buffer);
        playLayout = (RelativeLayout)findViewById(R.id.reward_video_play);
        voiceButton = (ImageView)findViewById(R.id.reward_video_voice);
        voiceButton.setOnClickListener(this);
        dislikeView = (TextView)findViewById(R.id.reward_dislike);
        dislikeView.setOnClickListener(this);
        progressText = (TextView)findViewById(R.id.reward_progress_text);

        closeDialogBackground = (ImageView) findViewById(R.id.ab_activity_close_video_bg);
        closeVideoImage = (ImageView)findViewById(R.id.ab_activity_close_video_iv);

        closeDialogLayout = (RelativeLayout)findViewById(R.id.ab_rl_close_dialog);
        closeDialogLayout.setOnClickListener(this);
        closeDialogIcon = (ImageView)findViewById(R.id.ab_close_dialog_icon);
        closeDialogIcon.setOnClickListener(this);
        closeDialogTitle = (TextView)findViewById(R.id.ab_close_dialog_title);
        closeDialogTitle.setOnClickListener(this);
        closeDialogDesc = (TextView)findViewById(R.id.ab_close_dialog_desc);
        closeDialogDesc.setOnClickListener(this);
        closeDialogButton = (Button)findViewById(R.id.ab_close_dialog_btn);
        closeDialogButton.setOnClickListener(this);

        videoViewLayout = (RelativeLayout)findViewById(R.id.reward_video_view_layout);

        startLayout= findViewById(R.id.ab_ll_start);
        endLayout= findViewById(R.id.ab_ll_end);

        adTextView = (TextView)findViewById(R.id.reward_ad_text);
        adView = findViewById(R.id.reward_ad_view);
        voiceView = findViewById(R.id.reward_video_voice_view);
        // The ad label and its companion view are shown only when the ad data asks for the ad
        // mark.
        if(!adData.isAdMark()){
            adTextView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }else {
            adTextView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
        }

        // setupVideo uses bufferView directly, so bufferView must be bound before this call. Its
        // listeners fire later and use the bottom views bound below.
        setupVideo();
        videoView.setVolume(true);

        iconView = findViewById(R.id.ab_reward_video_img);
        iconView.setOnClickListener(this);
        titleView = findViewById(R.id.ab_reward_video_bottom_title);
        titleView.setOnClickListener(this);
        descriptionView = findViewById(R.id.ab_reward_video_bottom_description);
        descriptionView.setOnClickListener(this);
        downloadButton = findViewById(R.id.ab_reward_video_bottom_download);
        downloadButton.setOnClickListener(this);
        bottomLayout = (RelativeLayout)findViewById(R.id.ab_reward_video_bottom_layout);
        markIcon = (ImageView)findViewById(R.id.reward_video_mark_icon);

        titleView.setText(adData.getTitle());
        descriptionView.setText(adData.getDescription());
        GlideUtils.getInstance().load(this, adData.getIconUrl(), iconView);
        // The interact type is used as an index into AdInteractType.values(), so a value outside
        // the enum's range throws ArrayIndexOutOfBoundsException. Download ads get a different
        // button text from all other types.
        if(AdInteractType.values()[adData.getInteractType()] == AdInteractType.kDownloadApp){
            downloadButton.setText(com.absdke.a(new byte[]{}, ""));
        }else{
            downloadButton.setText(com.absdke.a(new byte[]{}, ""));
        }
        // The rules are added after setLayoutParams, but to the same object the view now holds, so
        // they apply at the first layout pass. The bar ends up at the bottom right, with the
        // margins set in onCreate.
        bottomLayout.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        SharePreferUtil.getString(prefKey, prefDefault);
        // Interact type 2 hides both action buttons. Taps on the icon, title, description and end
        // card still reach onItemClicked, and openLandingOrDownload opens nothing for this type.
        if(adData.getInteractType() == 2){
            closeDialogButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
        // Every view that leads to onItemClicked gets the touch listener, so its click report
        // carries real coordinates. The voice and close controls are left out because they report
        // nothing.
        for(View clickView : new View[]{iconView, titleView, descriptionView, downloadButton, closeDialogButton, closeDialogDesc, closeDialogTitle, closeDialogIcon, closeDialogLayout}){
            clickView.setOnTouchListener(touchListener);
        }
    }

    /**
     * Slides the bar up from one of its own heights below into place over 400 ms. The animation is
     * posted with a 500 ms delay on the bar itself. The only caller is the first exposure in
     * onPrepared.
     */
    private void startBottomAnimation(){
        final TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(400);
        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(showAnimation);
            }
        }, 500);

    }

    /**
     * The only call is from initViews, so in practice this takes the first-start branch. It loads
     * the source by URL and MD5, shows the buffering spinner and registers the error and prepared
     * listeners.
     */
    private void setupVideo() {

        if(videoStarted){
            videoView.start();
        }else {

            videoStarted = true;
            videoView.setVideo(videoUrl, adData.getVideoMd5(), this);
            videoView.requestFocus();

            //开始播放转圈动画
            bufferView.setVisibility(View.VISIBLE);
            // The buffer view's background must be an AnimationDrawable, or this cast throws
            // ClassCastException. The final reference lets onInfo stop the spinner later.
            final AnimationDrawable bufferAnimation = (AnimationDrawable)bufferView.getBackground();
            bufferAnimation.start();

            // On a playback error, the listener is told the what code plus the extra code appended
            // to a text. The end card is then shown, which sets state 2 with no reward unless one
            // was already granted, and the spinner is hidden.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    rewardListener.onVideoError(what, com.absdke.a(new byte[]{}, "")+extra);
                    endLayout.setVisibility(View.VISIBLE);
                    showEndCard();
                    bufferView.setVisibility(View.GONE);
                    // This switch and the next one only log: one by the error class in what and
                    // one by the detail in extra. Each has a default case that appends the raw
                    // code.
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            Log.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            Log.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, ""));
                            break;
                        default:
                            Log.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, "") + what);
                    }

                    switch (extra) {
                        case MediaPlayer.MEDIA_ERROR_IO:
                            //io read/write
                            Log.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            //文件格式不支持
                            Log.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            Log.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            Log.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, ""));
                            break;
                        default:
                            Log.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, "") + extra);
                    }
                    return false;
                }
            });
            // firstShow, handler and progressRunnable belong to this anonymous listener, so they
            // keep their values if the player is prepared again.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                boolean firstShow = true;
                private Handler handler;
                private Runnable progressRunnable;

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    videoView.start();
                    startLayout.setVisibility(View.VISIBLE);
                    endLayout.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);

                    // Exposure needs three things: it has not been reported yet, a click handler
                    // is set, and the ad has a placement id. The bottom bar animation also only
                    // starts inside this branch, so without a click handler the bar never slides
                    // in.
                    if (!exposureReported && null != clickUrlBuilder && null != adNative.getPlacementId()) {
                        //渠道上报
                        rewardListener.onAdShow();
                        adReporter.onReport(buildReport(AdEventType.EXPOSURE.getReportType()));
                        //曝光上报
                        clickUrlBuilder.reportShow(null, adNative.getPlacementId(), adReporter);
                        exposureReported = true;
                        if (firstShow) {
                            startBottomAnimation();
                            firstShow = false;
                        }
                    }

                    // Captured once, in milliseconds, at prepare time; the countdown for short
                    // videos uses this value instead of reading the duration again.
                    final int duration = mediaPlayer.getDuration();
                    // When playback ends, the reward is granted if the timer has not already
                    // granted it. The video is then rewound, resuming is turned off, the bar is
                    // hidden and the timer is stopped before the end card is shown, so no tick can
                    // change the countdown text afterwards.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            rewardListener.onVideoComplete();
                            reportEvent(AdEventType.VIDEO_COMPLETE.getReportType());
                            // In state 1 the timer has already granted the reward, and in state 2
                            // an error or the close control showed the end card first. In either
                            // case completion does not grant again.
                            if (rewardState == 0) {
                                rewardState = 1;
                                rewardInfo.setTransId(com.absdke.a(new byte[]{}, ""));
                                rewardListener.onRewardVerify(true, rewardInfo);
                                reportEvent(AdEventType.REWARD.getReportType());
                            }
                            videoView.seekTo(0);
                            shouldResume = false;
                            bottomLayout.setVisibility(View.GONE);
                            if (null != handler && null != progressRunnable)
                                handler.removeCallbacks(progressRunnable);
                            showEndCard();
                        }
                    });

                    // When the first frame renders, the spinner is hidden and, if the policy
                    // allows, a one-second countdown starts on a new Handler that uses the looper
                    // of the thread delivering this callback.
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(final MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                                    bufferView.setVisibility(View.GONE);
                                    bufferAnimation.stop();
                                    if (videoPolicy.progressViewEnable) {
                                        handler = new Handler();
                                        progressRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // Each tick reads the position in milliseconds. If
                                                // the duration divided by 1000 is above 30, the
                                                // count runs to the 30-second mark: at 12,500 ms it
                                                // shows 30 - 12 = 18 plus a suffix, and from 30,000
                                                // ms on it grants the reward while the state is
                                                // still 0. A 30,900 ms video gives 30, which is not
                                                // above 30, so it counts down to the end instead.
                                                try {
                                                    int remain = mp.getCurrentPosition();
                                                    try {
                                                        // During the second second of playback, between
                                                        // 1,000 and 1,999 ms, every tick fetches a frame
                                                        // from the video URL into blurBitmap.
                                                        if (remain / 1000 == 1) {
                                                            blurBitmap = FastBlurUtility.getNetVideoBitmap(videoUrl);
                                                        }
                                                        if (mp.getDuration() / 1000 > 30) {
                                                            if (remain / 1000 >= 30) {
                                                                progressText.setText(com.absdke.a(new byte[]{}, ""));

                                                                if (rewardState == 0) {
                                                                    rewardState = 1;
                                                                    rewardInfo.setTransId(com.absdke.a(new byte[]{}, ""));
                                                                    rewardListener.onRewardVerify(true, rewardInfo);
                                                                    reportEvent(AdEventType.REWARD.getReportType());
                                                                }
                                                            } else {
                                                                progressText.setText((30 - remain / 1000) + com.absdke.a(new byte[]{}, ""));
                                                            }
                                                        } else {
                                                            // The count to the end uses the duration captured at
                                                            // prepare time. With a duration of 15,000 and a
                                                            // position of 9,400, it shows 5,600 / 1000 = 5. Once
                                                            // less than one second is left, each tick in that
                                                            // second sets state 1 and calls onRewardVerify; this
                                                            // branch does not check the state first.
                                                            if ((duration - remain) / 1000 == 0) {
                                                                progressText.setText(com.absdke.a(new byte[]{}, ""));

                                                                rewardState = 1;
                                                                rewardInfo.setTransId(com.absdke.a(new byte[]{}, ""));
                                                                rewardListener.onRewardVerify(true, rewardInfo);
                                                                reportEvent(AdEventType.REWARD.getReportType());
                                                            } else {
                                                                progressText.setText(((duration - remain) / 1000) + com.absdke.a(new byte[]{}, ""));
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        // The inner catch removes the pending callback, but
                                                        // the postDelayed call after it still runs, so an
                                                        // exception inside a tick does not stop the timer.
                                                        handler.removeCallbacks(this);
                                                    }
                                                    handler.postDelayed(this, 1000);
                                                } catch (Exception e) {
                                                    // The outer catch is reached when reading the
                                                    // position itself throws. It logs and does not
                                                    // repost, so the timer stops for good.
                                                    LogUtils.w(com.absdke.a(new byte[]{}, ""), false);
                                                    handler.removeCallbacks(this);
                                                }
                                            }
                                        };
                                        // The first tick runs right away, and then every 1000 ms
                                        // after that.
                                        handler.post(progressRunnable);
                                    }
                                }
                                break;
                            }
                            return false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Restores the position saved in onPause and resumes playback. Nothing happens once the video
     * has completed or the end card is showing, because shouldResume is then false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldResume) {
            if (savedPosition >= 0) {
                videoView.seekTo(savedPosition);
                savedPosition = -1;
            }
            videoView.resume();
        }
    }

    /**
     * Runs in every state, so the position is saved even after the end card appears. onResume then
     * leaves it unused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.reward_dislike){
            // In state 1, with the reward already earned, the close control only reveals the end
            // card. In state 2 it closes the ad. In state 0 it pauses the video and asks for
            // confirmation before closing.
            if(rewardState == 1){
                showEndCard();
            } else if(rewardState == 2){
                rewardListener.onAdClose();
                videoView.pause();
                finish();
            } else if(rewardState == 0){
                savedPosition = videoView.getCurrentPosition();
                videoView.pause();
                // The dialog cannot be dismissed by back or by an outside tap, so the user must
                // choose either to continue or to close.
                closeDialog.setCancelable(false);
                closeDialog.setCanceledOnTouchOutside(false);
                closeDialog.setListener(new CloseDialog.CloseDialogListener() {
                    @Override
                    public void onContinue() {
                        closeDialog.dismiss();
                        // Continue uses the same seek and resume steps as onResume, and likewise
                        // does nothing once playback can no longer resume.
                        if (shouldResume) {
                            if (savedPosition >= 0) {
                                videoView.seekTo(savedPosition);
                                savedPosition = -1;
                            }
                            videoView.resume();
                        }
                    }
                    @Override
                    public void onClose() {
                        rewardListener.onAdClose();
                        closeDialog.dismiss();
                        videoView.pause();
                        finish();
                    }
                }).show();
            }
        } else if(view.getId()==R.id.reward_video_voice){
            // Because muted starts false, the first click calls setVolume(false) and shows the
            // voice-off icon, then sets muted to true. The next click calls setVolume(true) and
            // shows the voice-on icon.
            videoView.setVolume(muted);
            voiceButton.setImageResource(muted ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
            muted = !muted;
        }else if(view.getId()==R.id.ab_reward_video_img){
            // Views in the bottom bar and views on the end card map to the same click types. Both
            // buttons report DOWNLOAD whatever the interact type is, and the end card container
            // reports ITEM.
            onItemClicked(view, ClickType.ICON);

        }else if(view.getId()==R.id.ab_reward_video_bottom_title){
            onItemClicked(view, ClickType.TITLE);

        }else if(view.getId()==R.id.ab_reward_video_bottom_description){
            onItemClicked(view, ClickType.DESCRIPTION);

        }else if(view.getId()==R.id.ab_reward_video_bottom_download){
            onItemClicked(view, ClickType.DOWNLOAD);

        }else if(view.getId()==R.id.ab_close_dialog_btn){
            onItemClicked(view, ClickType.DOWNLOAD);

        }else if(view.getId()==R.id.ab_close_dialog_desc){
            onItemClicked(view, ClickType.DESCRIPTION);

        }else if(view.getId()==R.id.ab_close_dialog_title){
            onItemClicked(view, ClickType.TITLE);

        }else if(view.getId()==R.id.ab_close_dialog_icon){
            onItemClicked(view, ClickType.ICON);

        }else if(view.getId()==R.id.ab_rl_close_dialog){
            onItemClicked(view, ClickType.ITEM);
        }
    }

    /**
     * Called from the error listener, from completion and from the close control in state 1. It
     * sets state 2, stops any later resume and pauses the video. It then hides the video, bar and
     * voice controls and fills the end card from adData, loading the icon plainly into the icon
     * view and through loadTransform into the background.
     */
    private void showEndCard(){
        shouldResume = false;
        rewardState = 2;
        videoView.pause();

        String buttonText;
        // Uses the same values() index as initViews, with the same out-of-range risk and the same
        // choice of button text.
        if(AdInteractType.values()[adData.getInteractType()] == AdInteractType.kDownloadApp){
            buttonText=com.absdke.a(new byte[]{}, "");
        }else{
            buttonText=com.absdke.a(new byte[]{}, "");
        }

        bottomLayout.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        videoViewLayout.setVisibility(View.GONE);
        closeDialogLayout.setVisibility(View.VISIBLE);
        closeDialogTitle.setText(adData.getTitle());
        closeDialogDesc.setText(adData.getDescription());
        closeDialogButton.setText(buttonText);
        closeDialogBackground.setVisibility(View.VISIBLE);
        closeVideoImage.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().load(this, adData.getIconUrl(), closeDialogIcon);
        GlideUtils.getInstance().loadTransform(this, adData.getIconUrl(), closeDialogBackground);
    }

    /**
     * Returns early when ClickUtils.isDoubleClick(1000) is true. The map holds exactly one entry,
     * so the loop body runs once. If there is no click handler, nothing is reported or opened.
     */
    private void onItemClicked(View view, ClickType flag) {
        if(ClickUtils.isDoubleClick(1000)){
            return;
        }
        Map<ClickType, View> flagToViewMap = new HashMap<>();
        flagToViewMap.put(flag,view);

        for(Map.Entry<ClickType, View> flagToViewEntry : flagToViewMap.entrySet()){
            final View view2 = flagToViewEntry.getValue();

            if(null != clickUrlBuilder){
                clickViewWidth = view2.getMeasuredWidth();
                clickViewHeight = view2.getMeasuredHeight();
                LogUtils.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, "") + view2.getMeasuredWidth(), true);
                LogUtils.e(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, "") + view2.getMeasuredHeight(), true);
                // The coordinates come from the last touch. A click that arrives without a touch
                // sends the previous touch's values, or 0 if there has been none.
                clickUrlBuilder.reportClick(adNative.getPlacementId(), adReporter, flagToViewEntry.getKey().getFlag(), clickViewWidth, clickViewHeight, (int)downX, (int)downY, (int)upX, (int)upY);
                LogUtils.e(logTag, com.absdke.a(new byte[]{}, ""), true);
                adNativeData = new ABAdNativeData();
                adNativeData.setLandingUrl(adData.getLandingUrl());
                adNativeData.setDownloadUrl(adData.getAppDownloadUrl());
                adNativeData.setInteractType(adData.getInteractType());
                rewardListener.onAdClick(adNativeData);
                reportEvent(AdEventType.CLICK.getReportType());

                // When the slot handles URLs, the click is only reported and passed to the
                // listener; this activity opens nothing.
                if(!adSlot.isHandleUrl()){
                    openLandingOrDownload(view2);
                }
            }

        }

    }

    /**
     * Builds the same fields as reportEvent, but returns the report so onPrepared can hand it to
     * adReporter directly instead of going through the shared reporter.
     */
    private AdReport buildReport(int eventType) {
        AdReport adReport = new AdReport();
        adReport.setRewardInfo(rewardInfo);
        adReport.setPlatformId(adSlot.getAbPlatformId());
        adReport.setUniqueId(adSlot.getUniqueId());
        adReport.setEventType(eventType);
        adReport.setCreativeUid(adData.getCreativeUid());
        adReport.setSource(com.absdke.a(new byte[]{}, ""));
        return adReport;
    }

    /**
     * Sends the report through the reporter held by BellaLorManager and passes adReporter along
     * with it.
     */
    private void reportEvent(int eventType) {
        AdReport adReport = new AdReport();
        adReport.setRewardInfo(rewardInfo);
        adReport.setPlatformId(adSlot.getAbPlatformId());
        adReport.setUniqueId(adSlot.getUniqueId());
        adReport.setEventType(eventType);
        adReport.setCreativeUid(adData.getCreativeUid());
        adReport.setSource(com.absdke.a(new byte[]{}, ""));

        BellaLorManager.getInstance().getReporter().report(adReport, adReporter);
    }

    /**
     * Interact type 0 opens the landing page, and type 1 opens either a landing page or a
     * download. Any other type opens nothing. For type 0 the landing URL is dereferenced without a
     * null check, so it must be set.
     */
    private void openLandingOrDownload(final View view){
        if(adData.getInteractType() == 0){
            AdData adInfo = new AdData();
            adInfo.SetLandingUrl(adData.getLandingUrl());
            adInfo.SetClickUrl(clickUrlBuilder.getClickUrl(adNative.getPlacementId()));

            // A URL with one of the two prefixes opens in an in-app landing page, and the config
            // decides which of the two openers is used. Any other URL goes to
            // AdUrlHandler.openUrl.
            if (adData.getLandingUrl().startsWith(com.absdke.a(new byte[]{}, ""))
                    || adData.getLandingUrl().startsWith(com.absdke.a(new byte[]{}, ""))) {
                if(BellaLorManager.getInstance().getConfig().isHasQbSdk()) {
                    AdLandingCallbackHolder.openQbLandingPage(view.getContext(), adInfo);
                } else {
                    AdLandingCallbackHolder.openLandingPage(view.getContext(), adInfo);
                }
            } else {
                AdUrlHandler.openUrl(view.getContext(), adData.getLandingUrl());
            }
        }else if(adData.getInteractType() == 1){
            // A download ad whose landing URL is set and lacks the given suffix is treated as a
            // landing page, and it carries the full app details. A null URL, or one that ends with
            // the suffix, leads to a direct download instead.
            if(null != adData.getLandingUrl() && !adData.getLandingUrl().endsWith(com.absdke.a(new byte[]{}, ""))){
                AdData adInfo = new AdData();
                adInfo.SetLandingUrl(adData.getLandingUrl());
                adInfo.SetClickUrl(clickUrlBuilder.getClickUrl(adNative.getPlacementId()));
                adInfo.SetDownloadUrl(adData.getAppDownloadUrl());
                adInfo.SetIconUrl(adData.getIconUrl());
                adInfo.SetTitle(adData.getTitle());
                adInfo.SetDesc(adData.getDescription());
                adInfo.SetAppName(adData.getAppName());
                adInfo.SetPkgName(adData.getAppPkg());

                if (adData.getLandingUrl().startsWith(com.absdke.a(new byte[]{}, ""))
                        || adData.getLandingUrl().startsWith(com.absdke.a(new byte[]{}, ""))) {
                    if(BellaLorManager.getInstance().getConfig().isHasQbSdk()) {
                        AdLandingCallbackHolder.openQbLandingPage(view.getContext(), adInfo);
                    } else {
                        AdLandingCallbackHolder.openLandingPage(view.getContext(), adInfo);
                    }
                } else {
                    AdUrlHandler.openUrl(view.getContext(), adData.getLandingUrl());
                }
            }else {
                // With the download dialog enabled, the download starts only after the user
                // confirms. The negative button has no listener.
                if(adSlot.isDownLoadDialog()){
                    DialogBuilder dialog=new DialogBuilder(view.getContext()).create();
                    dialog.reset()
                            .setTitle(com.absdke.a(new byte[]{}, ""))
                            .setMessage(com.absdke.a(new byte[]{}, ""))
                            .setNegativeButton(com.absdke.a(new byte[]{}, ""), null)
                            .setPositiveButton(com.absdke.a(new byte[]{}, ""), new View.OnClickListener() {
                                @Override
                                public void onClick(View clicked) {
                                    // If storage permission is not granted, the click is only
                                    // logged and no download starts.
                                    if (!CheckPermissionUtils.verifyStoragePermissions(ABRewardAdVideoActivity.this)) {
                                        LogUtils.w(com.absdke.a(new byte[]{}, ""), com.absdke.a(new byte[]{}, ""), false);
                                        return;
                                    }
                                    // DownloadService gets the download URL, package name and app
                                    // name as extras, started from the clicked view's context.
                                    Intent i = new Intent(view.getContext(), DownloadService.class);
                                    i.putExtra(com.absdke.a(new byte[]{}, ""), adData.getAppDownloadUrl());
                                    i.putExtra(com.absdke.a(new byte[]{}, ""), adData.getAppPkg());
                                    i.putExtra(com.absdke.a(new byte[]{}, ""), adData.getAppName());
                                    view.getContext().startService(i);
                                }
                            });
                    dialog.show();
                }else{
                    Intent i = new Intent(view.getContext(), DownloadService.class);
                    i.putExtra(com.absdke.a(new byte[]{}, ""), adData.getAppDownloadUrl());
                    i.putExtra(com.absdke.a(new byte[]{}, ""), adData.getAppPkg());
                    i.putExtra(com.absdke.a(new byte[]{}, ""), adData.getAppName());
                    view.getContext().startService(i);
                }
            }
        }

    }

    /**
     * Consumes every back key event, on both down and up, so back never leaves the ad; only the
     * close control paths call finish.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The null check covers the case where onCreate finished before initViews could create the
     * dialog.
     */
    @Override
    protected void onDestroy() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
