package com.calsator.libs.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calsator.libs.R;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.event.ProgressInfo;
import com.calsator.libs.net.SdkInitializer;
import com.calsator.libs.report.AdvertEventHelper;
import com.calsator.libs.report.VideoReporter;
import com.calsator.libs.download.AdInstaller;
import com.calsator.libs.utils.ImageLoader2;
import com.calsator.libs.utils.ScreenOrientation;
import com.calsator.libs.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Reward video screen: plays the ad video with a countdown and reports its tracking events. Close
 * is offered once the video has ended, failed or run minDuration seconds. Posts ProgressInfo to
 * the ad: 4 closed, 5 paused, 6 resumed, 7 clicked, 8 played to the end (the reward).
 */
public class VideoActivity extends Activity implements View.OnClickListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoBean bean;
    private VideoReporter reporter;
    private AdvertModel model;
    private VideoView videoView;
    private TextView timeView;
    private View closeView;
    private int elapsed;
    private int duration;
    private boolean completed;
    private boolean paused;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            if (duration > 0) {
                reporter.reportProgress(bean, elapsed * 100 / duration);
                timeView.setText(String.valueOf(Math.max(duration - elapsed, 0)));
            }
            if (elapsed >= Math.max(bean.minDuration, 1)) {
                closeView.setVisibility(View.VISIBLE);
            }
            if (!completed) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (VideoBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }
        int orientation = getIntent().getIntExtra("screenOrientation", ScreenOrientation.UNDEFINED.ordinal());
        if (orientation == ScreenOrientation.PORTRAIT.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == ScreenOrientation.LANDSCAPE.ordinal()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.qys_activity_video);
        reporter = new VideoReporter();
        model = bean.getAiScanAdModel(reporter);
        duration = StringUtils.parseIntSafe(bean.videoDuration);
        videoView = findViewById(R.id.video_view);
        timeView = findViewById(R.id.tv_time);
        closeView = findViewById(R.id.iv_close);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_app_title)).setText(bean.appName);
        ((TextView) findViewById(R.id.tv_app_desc)).setText(bean.description);
        TextView button = findViewById(R.id.btn_app_click);
        if (!StringUtils.isInvalid(bean.buttonText)) {
            button.setText(bean.buttonText);
        }
        button.setOnClickListener(this);
        if (bean.clickable == 1 && bean.isVideoClickable) {
            videoView.setOnClickListener(this);
        }
        ImageLoader2.loadInto(this, bean.icon, (ImageView) findViewById(R.id.iv_app_icon));
        play();
    }

    private void play() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                handler.removeCallbacks(tick);
                if (!started) {
                    started = true;
                    reporter.reportVideoStart(bean);
                    AdvertEventHelper.sendShowEvent(model);
                }
                handler.postDelayed(tick, 1000);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                handler.removeCallbacks(tick);
                closeView.setVisibility(View.VISIBLE);
                AdvertEventHelper.sendCompleteEvent(model);
                post(8);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(tick);
                reporter.reportVideoLoadError(bean);
                closeView.setVisibility(View.VISIBLE);
                return true;
            }
        });
        videoView.setVideoPath(SdkInitializer.route(bean.videoUrl));
        videoView.start();
    }

    private void post(int progress) {
        ProgressInfo info = new ProgressInfo();
        info.setProgress(progress);
        EventBus.getDefault().post(info);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            AdvertEventHelper.sendCloseEvent(model);
            post(4);
            finish();
            return;
        }
        AdvertEventHelper.sendClickEvent(model);
        post(7);
        if (bean.isDownLoadType && !StringUtils.isInvalid(bean.fileUrl)) {
            AdInstaller.getInstance().install(model);
        } else if (!StringUtils.isInvalid(bean.landingPageUrl)) {
            Intent intent = new Intent(this, WebAdActivity.class);
            intent.putExtra("webUrl", bean.landingPageUrl);
            intent.putExtra("bean", model);
            intent.putExtra("is_finish", true);
            startActivity(intent);
            reporter.reportLandingPageExposure(bean);
        }
    }

    @Override
    public void onBackPressed() {
        if (closeView.getVisibility() == View.VISIBLE) {
            onClick(closeView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing() && !completed) {
            paused = true;
            handler.removeCallbacks(tick);
            videoView.pause();
            reporter.reportVideoPause(bean);
            post(5);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            videoView.start();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
            reporter.reportVideoContinue(bean);
            post(6);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tick);
    }
}
