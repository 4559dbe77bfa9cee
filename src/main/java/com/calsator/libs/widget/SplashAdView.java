package com.calsator.libs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsator.libs.QYSdk;
import com.calsator.libs.R;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.callback.ImageCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.net.AdLoadCallback;
import com.calsator.libs.net.AdLoader;
import com.calsator.libs.report.AdReporter;
import com.calsator.libs.report.AdvertEventHelper;
import com.calsator.libs.service.ApplyService;
import com.calsator.libs.utils.BitmapUtils;
import com.calsator.libs.utils.ImageLoader2;

import java.util.List;

/**
 * Splash of the SDK's own channel: requests the ad for the item, loads its image, then shows it
 * with a skip countdown of the ad's showDuration (5 s when the ad gives none). Countdown end and
 * skip close it; a tap reports the click and hands the ad to ApplyService.
 */
public class SplashAdView extends FrameLayout {

    public interface SplashAdCallback {
        boolean isTimeout(boolean timeout);

        void onAdReady();

        void onClick(boolean isOpenOtherActivity);

        void onClose();

        void onError(int code, String error);

        void onSuccess(View view);

        void onWindowVisibilityChanged();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView flashImage;
    private final TextView timeView;
    private SplashAdCallback callback;
    private String adType;
    private FlashBean bean;
    private AdReporter reporter;
    private AdvertModel model;
    private int secondsLeft;
    private boolean destroyed;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                counting = false;
                reporter.reportCountdownEnd(bean);
                callback.onClose();
                return;
            }
            timeView.setText(getContext().getString(R.string.qys_skip_second, secondsLeft));
            handler.postDelayed(this, 1000);
        }
    };

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qys_splash_view, this, true);
        flashImage = findViewById(R.id.iv_flash);
        timeView = findViewById(R.id.tv_time);
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void bindBean(final InitItemInfo item, final SplashAdCallback splashAdCallback) {
        this.callback = splashAdCallback;
        reporter = new AdReporter(1);
        int width = getLayoutParams() != null ? getLayoutParams().width : 0;
        int height = getLayoutParams() != null ? getLayoutParams().height : 0;
        AdLoader.getInstance().requestAd(item, Math.max(width, 0), Math.max(height, 0), new AdLoadCallback() {
            @Override
            public void onSuccess(int type, String json) {
                if (destroyed) {
                    return;
                }
                List<FlashBean> list = FlashBean.parseJson(json);
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    fail(-502);
                    return;
                }
                bean = list.get(0);
                bean.receiveAdTime = System.currentTimeMillis();
                bean.sdkEffectConfig = item.effectConfigs;
                loadImage();
            }

            @Override
            public void onError(int type, int code, String msg) {
                if (destroyed || callback.isTimeout(false)) {
                    return;
                }
                if (code == 200104) {
                    reporter.reportLoadTimeout(item);
                } else {
                    reporter.reportLoadFailed(item);
                }
                callback.onError(code, msg);
            }
        });
    }

    private void loadImage() {
        ImageLoader2.loadBitmapWithTimeout(getContext(), bean.getImageUrl(), QYSdk.getAdConfig().getTimeout(), new ImageCallback() {
            @Override
            public void onStart() {
                fail(300101);
            }

            @Override
            public void onImageLoaded(Bitmap bitmap) {
                if (destroyed || callback.isTimeout(true)) {
                    return;
                }
                bean.downloadAdTime = System.currentTimeMillis();
                reporter.reportLoadSuccess(bean);
                int width = getLayoutParams() != null ? getLayoutParams().width : 0;
                int height = getLayoutParams() != null ? getLayoutParams().height : 0;
                Bitmap fitted = BitmapUtils.fitBitmapByRule(bitmap, width, height);
                flashImage.setImageBitmap(fitted != null ? fitted : bitmap);
                show();
            }
        });
    }

    private void fail(int code) {
        if (destroyed || callback.isTimeout(false)) {
            return;
        }
        AdError2 error = AdError2.fromCode(code);
        callback.onError(error.getCode(), error.getMessage());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void show() {
        model = bean.getAiScanAdModel(reporter);
        timeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountdown();
                reporter.reportAdClose(bean);
                callback.onClose();
            }
        });
        flashImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    bean.setCoordinateXY(event, event.getAction() == MotionEvent.ACTION_DOWN);
                }
                return false;
            }
        });
        flashImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountdown();
                bean.view_width = v.getWidth();
                bean.view_height = v.getHeight();
                AdvertEventHelper.sendClickEvent(model);
                Intent intent = new Intent(getContext(), ApplyService.class);
                intent.putExtra("bean", bean);
                intent.putExtra("event", reporter);
                getContext().startService(intent);
                callback.onClick(true);
            }
        });
        callback.onSuccess(this);
        AdvertEventHelper.sendShowEvent(model);
        callback.onAdReady();
        secondsLeft = bean.showDuration > 0 ? bean.showDuration : 5;
        timeView.setText(getContext().getString(R.string.qys_skip_second, secondsLeft));
        startCountdown();
    }

    private void startCountdown() {
        if (!counting && secondsLeft > 0 && !destroyed) {
            counting = true;
            handler.postDelayed(tick, 1000);
        }
    }

    private void stopCountdown() {
        counting = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE && callback != null && model != null) {
            callback.onWindowVisibilityChanged();
        }
    }

    public void pause() {
        stopCountdown();
    }

    public void resume() {
        if (model != null) {
            startCountdown();
        }
    }

    public void destroy() {
        destroyed = true;
        stopCountdown();
    }
}
