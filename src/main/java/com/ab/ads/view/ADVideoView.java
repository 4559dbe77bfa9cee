/*
 * Shows a video ad with a cover image, a buffering animation, a progress bar and play/pause
 * overlays. The constructors store the URL, cover and policy, then call initViews, which inflates
 * the layout, applies the policy and either calls startPlayback or shows the play overlay.
 * startPlayback sets up the MediaPlayer listeners once; from there, preparation, rendering start
 * and completion drive exposure reporting, cover hiding, progress ticks and replay. bindAdData
 * must be called before the player is prepared for the show and exposure reports to fire. The view
 * registers with a headless fragment so NativeVideoCallback can pause and resume it.
 */
package com.ab.ads.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ab.ads.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.abnativead.ClickHandler;
import com.ab.ads.abnativead.NativeVideoCallback;
import com.ab.ads.abnativead.VideoLifecycleFragment;
import com.ab.ads.adapter.adbrightadapter.AdapterAd;
import com.ab.ads.bellalor.BellaLorManager;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdEventType;
import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.landing.AdUrlHandler;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

/**
 * A RelativeLayout that hosts an ABTextureVideoView and acts as the NativeVideoCallback used for
 * lifecycle-driven pause and resume.
 */
public class ADVideoView extends RelativeLayout implements NativeVideoCallback {
    private static final String TAG = com.StringDecoder.decode(new byte[]{}, "");
    private ABTextureVideoView videoView;

    private View playButton;

    /**
     * Set on the first startPlayback call, so the URI and listeners are attached once and later
     * calls only resume the video.
     */
    private boolean started = false;
    private boolean loaded = false;
    /**
     * Offset in milliseconds applied right after the first start. It is only non-zero when the
     * Activity constructor is given a seekTo value.
     */
    private int seekPosition = 0;
    private boolean autoPlay = true;

    private Image coverImage;
    private ImageView coverView;
    private ImageView bufferView;
    /**
     * Never null once a constructor has run, because each constructor swaps a null argument for a
     * default ABAdNativeVideoPolicy.
     */
    private ABAdNativeVideoPolicy policy;

    private ProgressBar progressBar;

    private ImageView userIcon;

    private String videoUrl;

    private Context context;

    private ABDrawExpressAdInteractionListener interactionListener;

    private AdapterAd adapterAd;

    private AdReport adTrackData;

    private AdReportListener adRequestParams;

    private ClickHandler nativeAdListener;

    private String adId;

    private ImageView circleView;
    private ImageView playIcon;

    /**
     * Pause state for taps on the video surface, which are enabled by setVideoViewClick. It is
     * separate from userPaused, which tracks the play button.
     */
    private boolean clickPaused = false;
    
    /**
     * Static, so one paused flag is shared by every ADVideoView in the process, not kept per
     * instance.
     */
    public static boolean userPaused = false;
    
    /**
     * Guards reportShow so the show report through the ClickHandler goes out at most once per
     * view.
     */
    private boolean reported = false;

    /**
     * Set by setPlayViewBg; when true, a tap-pause shows userIcon instead of the circle and play
     * icons.
     */
    private boolean hasPlayBg = false;


    /**
     * Only this constructor keeps a resume offset. The policy default is put in place before
     * initViews, because initViews reads the policy and may start playback immediately.
     */
    public ADVideoView(Activity activity, String url, Image coverImage, int seekTo, ABAdNativeVideoPolicy policy) {
        super(activity);
        this.videoUrl = url;
        this.coverImage = coverImage;
        this.policy = policy;
        this.seekPosition = seekTo;
        if(policy==null) {
            this.policy = new ABAdNativeVideoPolicy();
        }

        initViews(activity);
    }

    /**
     * Uses the first image of the ad data, if there is one, as the cover. With no images the cover
     * stays null and onMeasure falls back to default sizing.
     */
    public ADVideoView(Context activity, ABAdData adData, ABAdNativeVideoPolicy policy) {
        super(activity);
        this.context = activity;
        this.videoUrl = adData.getVideoUrl();

        if(adData.getImages()!=null&&adData.getImages().size()>0) {
            this.coverImage = adData.getImages().get(0);
        }

        this.policy = policy;

        if(policy==null) {
            this.policy = new ABAdNativeVideoPolicy();
        }

        initViews(activity);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * On a repeat call this only resumes the video, so callers can use it as a plain "play"
     * whether or not playback has started before.
     */
    private void startPlayback() {
        if(started) {
            videoView.start();
            return;
        }
        started = true;
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.w(com.StringDecoder.decode(new byte[]{}, ""), com.StringDecoder.decode(new byte[]{}, "") + what, false);
                return false;
            }
        });

        // The URI and listeners are set only on this first call; after that, the prepared, info
        // and completion listeners drive the rest of playback.
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
        videoView.requestFocus();

        bufferView.setVisibility(View.VISIBLE);
        // Requires the buffer view's background to be an AnimationDrawable, or this cast throws.
        // The animation runs until rendering starts.
        final AnimationDrawable bufferAnimation = (AnimationDrawable) bufferView.getBackground();
        bufferAnimation.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {

                playButton.setVisibility(View.INVISIBLE);
                circleView.setVisibility(GONE);
                playIcon.setVisibility(GONE);
                userIcon.setVisibility(GONE);

                // The show report needs the ClickHandler and adId from bindAdData; the reported
                // flag stops it from being sent more than once.
                if(nativeAdListener!=null&&adId!=null&&!reported) {
                    nativeAdListener.reportShow(null, adId, adRequestParams);
                    reported = true;
                }

                // Exposure reporting only happens once bindAdData has supplied the listener,
                // adapter and report object.
                if(interactionListener!=null&&adapterAd!=null&&adTrackData != null) {
                    LogUtils.e(com.StringDecoder.decode(new byte[]{}, ""), com.StringDecoder.decode(new byte[]{}, ""), true);
                    interactionListener.onADShow(adapterAd);
                    adTrackData.setEventType(AdEventType.EXPOSURE.getReportType());
                    BellaLorManager.getInstance().getReporter().report(adTrackData, adRequestParams);
                }



                videoView.start();
                // Seeking after start resumes from the saved offset. For example, seekTo 5000 from
                // the first constructor starts at 5 seconds, while 0 skips the seek.
                if(seekPosition!=0) {
                    videoView.seekTo(seekPosition);
                }

                if(policy!=null) {
                    if(policy.videoMuted) {
                        mp.setVolume(0.f, 0.f);
                    } else {
                        mp.setVolume(1.f, 1.f);
                    }
                }

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Either way the position goes back to 0. With autoReplay the video loops;
                        // without it, the video stops at the start and the play button is shown.
                        if(policy.autoReplay) {
                            videoView.seekTo(0);
                            videoView.start();
                        } else {
                            videoView.seekTo(0);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    }
                });

                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(final MediaPlayer mp, int what, int extra) {
                        // The cover stays visible until the first frame is drawn, so the view
                        // never shows a blank surface during buffering.
                        if(what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

                            ADVideoView.this.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    coverView.setVisibility(View.INVISIBLE);
                                }
                            });
                            bufferView.setVisibility(View.GONE);
                            bufferAnimation.stop();

                            if(policy!=null) {
                                if(policy.progressViewEnable) {
                                    // Ticks every 100 ms, with percent = position × 100 /
                                    // duration. For example, 4500 of 30000 ms gives 15. A duration
                                    // of 0 throws ArithmeticException, which is caught and ends
                                    // the loop.
                                    final int time = mp.getDuration();
                                    final Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                int postion = mp.getCurrentPosition();
                                                int p = postion * 100 / time;
                                                progressBar.setProgress(p);
                                                handler.postDelayed(this, 100);
                                            } catch(Exception e) {
                                                LogUtils.w(com.StringDecoder.decode(new byte[]{}, ""), true);
                                                handler.removeCallbacks(this);
                                            }

                                        }
                                    });

                                }
                            } else {
                                // This branch starts the same progress loop without checking
                                // progressViewEnable.
                                final int time = mp.getDuration();
                                final Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                                int postion = mp.getCurrentPosition();
                                                int p = postion * 100 / time;
                                                progressBar.setProgress(p);
                                                handler.postDelayed(this, 100);
                                        } catch(Exception e) {
                                            LogUtils.w(com.StringDecoder.decode(new byte[]{}, ""), true);
                                            handler.removeCallbacks(this);
                                        }

                                    }
                                });
                            }

                        }
                        return false;
                    }
                });
            }
        });

        try {
            // Lifecycle binding needs an Activity context. If the view was built with another
            // Context, the cast throws, the error is logged, and the view is never registered with
            // the fragment.
            bindToFragment((Activity) getContext());
        } catch(Exception e) {
            LogUtils.w(TAG, com.StringDecoder.decode(new byte[]{}, ""), true);
        }
    }

    private void initViews(Context context) {

        // With attachToRoot true the layout is added to this view and root is this view, so the
        // lookups below search its children.
        View root = LayoutInflater.from(context).inflate(R.layout.ab_native_ad_video, this, true);
        videoView = (ABTextureVideoView) root.findViewById(R.id.ab_video_view);
        progressBar = (ProgressBar) root.findViewById(R.id.video_progress);
        bufferView = root.findViewById(R.id.video_buffer);
        coverView = root.findViewById(R.id.video_cover);
        playButton = root.findViewById(R.id.video_play);
        userIcon = root.findViewById(R.id.ab_user_icon);
        circleView = root.findViewById(R.id.ab_video_circle);
        playIcon = root.findViewById(R.id.ab_video_play);

        // The controller is attached but invisible, so the video view has a controller without any
        // on-screen controls.
        MediaController controller = new MediaController(context);
        controller.setVisibility(View.INVISIBLE);
        videoView.setMediaController(controller);

        if(policy!=null) {
            // The cover is shown and loaded only when the policy enables it and the image has a
            // URL. Otherwise the cover view keeps its layout visibility.
            if(policy.coverImageEnable) {
                coverView.setVisibility(View.VISIBLE);
                if(coverImage!=null&&coverImage.getUrl()!=null) {
                    GlideUtils.getInstance().load(context, coverImage.getUrl(), coverView);
                }
            }

            if(!policy.progressViewEnable) {
                progressBar.setVisibility(GONE);
            }
        }

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With user control, each click toggles between pause and resume using the shared
                // static userPaused flag. Without it, a click only ever starts or resumes
                // playback.
                if (policy.userControlEnable){
                    if (userPaused){
                        userPaused = false;
                        startPlayback();
                        playButton.setVisibility(View.INVISIBLE);
                        circleView.setVisibility(GONE);
                        playIcon.setVisibility(GONE);
                        userIcon.setVisibility(GONE);
                    }else {
                        userPaused = true;
                        playButton.setVisibility(View.VISIBLE);
                        circleView.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                        userIcon.setVisibility(GONE);
                        videoView.pause();
                    }
                }else{
                    startPlayback();
                    playButton.setVisibility(View.INVISIBLE);
                    circleView.setVisibility(GONE);
                    playIcon.setVisibility(GONE);
                    userIcon.setVisibility(GONE);
                }
            }
        });

        // This local value, not the field of the same name, decides playback here. Wifi follows
        // the current connection, Never and Always are fixed, and any other policy value leaves it
        // true.
        boolean autoPlay = true;

        if(this.policy!=null) {
            if(policy.autoPlayPolicy == ABAdNativeVideoPolicy.AutoPlayPolicy.Wifi) {
                autoPlay = AdUrlHandler.isWifiConnected(getContext());
            } else if(policy.autoPlayPolicy== ABAdNativeVideoPolicy.AutoPlayPolicy.Never) {
                autoPlay = false;
            } else if(policy.autoPlayPolicy == ABAdNativeVideoPolicy.AutoPlayPolicy.Always) {
                autoPlay = true;
            }
        }

        if(autoPlay) {
            startPlayback();
        } else {
            // Without auto-play, the play overlay is shown and the buffer spinner hidden, so
            // nothing plays until startPlayback is reached through a click or setUserPlay.
            playButton.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.VISIBLE);
            bufferView.setVisibility(View.INVISIBLE);
        }

    }

    // Height follows the cover image's aspect ratio.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (coverImage == null || coverImage.getWidth() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a measured width of 1080 with a 1280×720 cover gives 1080 × 720 / 1280 = 607
        // after integer division, so the height is 607 exactly.
        int rawWidth = coverImage.getWidth();
        int rawHeight = coverImage.getHeight();
        int height = width * rawHeight / rawWidth;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    // Registers this view with a headless fragment to follow the activity's lifecycle.
    private void bindToFragment(Activity activity) {
        // Every ADVideoView in the same activity registers with the one fragment found by tag.
        VideoLifecycleFragment fragment = getFragment(activity);
        fragment.register(this);
    }

    private VideoLifecycleFragment getFragment(Activity activity) {
        return getOrCreateFragment(activity.getFragmentManager());
    }

    private VideoLifecycleFragment getOrCreateFragment(FragmentManager fm) {
        VideoLifecycleFragment fragment = (VideoLifecycleFragment) fm.findFragmentByTag(com.StringDecoder.decode(new byte[]{}, ""));

        // The fragment is created and added only when the tag lookup finds none.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        if (fragment == null) {
            fragment = new VideoLifecycleFragment();
            fm.beginTransaction()
                    .add(fragment, com.StringDecoder.decode(new byte[]{}, ""))
                    .commitAllowingStateLoss();
        }

        return fragment;
    }



    @Override
    public void resetPlayback() {
        // Restores playback through the texture view's own resumePlay and clears every play
        // overlay.
        videoView.resumePlay();
        playButton.setVisibility(View.INVISIBLE);
        circleView.setVisibility(GONE);
        playIcon.setVisibility(GONE);
        userIcon.setVisibility(GONE);
    }

    @Override
    public void pausePlayback() {
        // Pauses the video but leaves the overlays as they are, unlike the user-initiated pause
        // paths.
        videoView.pause();
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void onViewDetached() {
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void setVolume(boolean isChange) {
        if (videoView != null){
            videoView.setVolume(isChange);
        }
    }

    /**
     * Does in code what the play-button toggle does: true pauses and shows the circle and play
     * icon, false resumes through startPlayback. Both paths update the static userPaused.
     */
    public void setUserPlay(boolean pause) {
        if(pause) {
            playButton.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            userIcon.setVisibility(GONE);
            userPaused = true;
            videoView.pause();
        } else {
            userPaused = false;
            startPlayback();
            playButton.setVisibility(View.INVISIBLE);
            circleView.setVisibility(GONE);
            playIcon.setVisibility(GONE);
            userIcon.setVisibility(GONE);
        }
    }

    public void setVideoViewClick(boolean isVisibility) {

        // Passing false changes nothing; listeners set by an earlier true call stay in place.
        if (isVisibility){
            // The play button stops taking clicks, so the video surface becomes the only tap
            // target for toggling pause.
            playButton.setClickable(false);
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!clickPaused) {
                        clickPaused = true;
                        playButton.setVisibility(View.VISIBLE);
                        videoView.pause();
                        // Which pause overlay appears depends on whether setPlayViewBg has
                        // supplied a custom image.
                        if (hasPlayBg){
                            userIcon.setVisibility(View.VISIBLE);
                            playIcon.setVisibility(GONE);
                            circleView.setVisibility(GONE);
                        }else {
                            userIcon.setVisibility(GONE);
                            playIcon.setVisibility(View.VISIBLE);
                            circleView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        clickPaused = false;
                        startPlayback();
                        playButton.setVisibility(GONE);
                        userIcon.setVisibility(GONE);
                        playIcon.setVisibility(GONE);
                        circleView.setVisibility(GONE);
                    }
                }
            });
        }

    }

    /**
     * Only stores the references. They take effect when the player is prepared, so this has to be
     * called before then for the show and exposure reports.
     */
    public void bindAdData(ABDrawExpressAdInteractionListener interactionListener, AdapterAd adapterAd, ClickHandler nativeAdListener, String adId, AdReport adTrackData, AdReportListener adRequestParams) {
        this.interactionListener = interactionListener;
        this.adapterAd = adapterAd;
        this.nativeAdListener = nativeAdListener;
        this.adId = adId;
        this.adTrackData = adTrackData;
        this.adRequestParams = adRequestParams;
    }

    public void setPlayViewBg(Bitmap playBitmap) {
        // Sets the flag read by the tap-to-pause handler, which then shows this bitmap in place of
        // the default circle and play icon.
        hasPlayBg = true;
        userIcon.setImageBitmap(playBitmap);

    }
}
