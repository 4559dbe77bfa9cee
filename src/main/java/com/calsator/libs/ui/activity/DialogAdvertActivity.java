package com.calsator.libs.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.calsator.libs.R;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.callback.ImageCallback;
import com.calsator.libs.event.AdvertTypeInfo;
import com.calsator.libs.net.SdkInitializer;
import com.calsator.libs.report.AdReporter;
import com.calsator.libs.report.AdvertEventHelper;
import com.calsator.libs.service.ApplyService;
import com.calsator.libs.utils.BitmapUtils;
import com.calsator.libs.utils.ImageLoader2;
import com.calsator.libs.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Interstitial screen of the SDK's own channel: the ad image, or the ad video when its creative
 * type is video (8), with a close button. Posts AdvertTypeInfo to the ad: 4 video played to the
 * end, 5 closed, 6 clicked, 7 failed (error code in total).
 */
public class DialogAdvertActivity extends Activity implements View.OnClickListener {

    private FlashBean bean;
    private AdReporter reporter;
    private AdvertModel model;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_activity_dialog_advert);
        bean = (FlashBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }
        reporter = new AdReporter(3);
        model = bean.getAiScanAdModel(reporter);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ImageView picture = findViewById(R.id.iv_pic);
        VideoView video = findViewById(R.id.dialog_video);
        if (bean.creativeType == FlashBean.CREATIVE_TYPE_VALUE_VIDEO) {
            picture.setVisibility(View.GONE);
            bindVideo(video);
        } else {
            video.setVisibility(View.GONE);
            bindImage(picture);
        }
    }

    private void bindImage(final ImageView picture) {
        bindClick(picture);
        ImageLoader2.loadBitmap(this, bean.getImageUrl(), new ImageCallback() {
            @Override
            public void onStart() {
                post(7, 300101);
                close();
            }

            @Override
            public void onImageLoaded(Bitmap bitmap) {
                int width = ScreenUtils.getScreenWidth() * 4 / 5;
                Bitmap fitted = BitmapUtils.fitDialogBitmap(bitmap, width, width * 3 / 2);
                picture.setImageBitmap(fitted != null ? fitted : bitmap);
                AdvertEventHelper.sendShowEvent(model);
            }
        });
    }

    private void bindVideo(VideoView video) {
        bindClick(video);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                reporter.reportVideoStart(bean);
                AdvertEventHelper.sendShowEvent(model);
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AdvertEventHelper.sendCompleteEvent(model);
                post(4, 0);
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reporter.reportVideoLoadError(bean);
                post(7, 300104);
                return true;
            }
        });
        video.setVideoPath(SdkInitializer.route(bean.videoUrl));
        video.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClick(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    bean.setCoordinateXY(event, event.getAction() == MotionEvent.ACTION_DOWN);
                }
                return false;
            }
        });
        view.setOnClickListener(this);
    }

    private void post(int index, int total) {
        AdvertTypeInfo info = new AdvertTypeInfo();
        info.setIndex(index);
        info.setTotal(total);
        EventBus.getDefault().post(info);
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        post(5, 0);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            AdvertEventHelper.sendCloseEvent(model);
            close();
            return;
        }
        bean.view_width = v.getWidth();
        bean.view_height = v.getHeight();
        AdvertEventHelper.sendClickEvent(model);
        Intent intent = new Intent(this, ApplyService.class);
        intent.putExtra("bean", bean);
        intent.putExtra("event", reporter);
        startService(intent);
        post(6, 0);
    }

    @Override
    public void onBackPressed() {
        AdvertEventHelper.sendCloseEvent(model);
        close();
    }
}
