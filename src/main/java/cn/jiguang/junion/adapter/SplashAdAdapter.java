/*
 * Renders a full-screen splash ad from the first material's image and overlays a skip button that
 * shows a countdown. The countdown starts from five seconds when the skip view is built; onResumed
 * cancels it, onPaused restarts it from the remaining seconds, and destroy cancels it and zeroes
 * the remaining time. Skipping, or a tick that reaches zero, notifies the listener and destroys
 * the engine.
 */
package cn.jiguang.junion.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.scheduler.CoroutineScheduler;
import cn.jiguang.junion.scheduler.ScheduledTask;

public class SplashAdAdapter extends BaseAdAdapter {

    /**
     * Pending countdown tick; replaced on each startCountdown and cleared by destroy, and by
     * onResumed while time remains.
     */
    private ScheduledTask countdownTask;

    //默认的倒计时时间
    private int countdownSeconds = 5;
    //剩余的倒计时
    private int remainingSeconds;

    private TextView countdownText;

    public SplashAdAdapter(AdListener adListener) {
        super(adListener);
    }

    @Override
    public void renderAd(ViewGroup container, JGAdEntity adEntity) {
        if (null == container) {
            return;
        }
        container.removeAllViewsInLayout();
        container.setVisibility(View.VISIBLE);
        RelativeLayout preLayout = null;
        if (null != adEntity.getMaterials() && !adEntity.getMaterials().isEmpty()) {
            preLayout = createImageLayout(container, adEntity);
        }
        // createImageLayout returns a layout whenever materials exist, even without an image URL,
        // so the render error is reported only for null or empty materials.
        if (null != preLayout) {
            container.addView(preLayout);
            setupSkipView(preLayout);
        } else {
            listener.onRenderError(202, adEntity, 2000, "splash render error,please check mt config");
        }

    }

    private RelativeLayout createImageLayout(ViewGroup parent, JGAdEntity adEntity) {
        RelativeLayout preLayout = new RelativeLayout(parent.getContext());

        JGAdEntity.Material material = adEntity.getMaterials().get(0);
        if (!TextUtils.isEmpty(material.getImgUrl())) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(preLayout.getContext());
            // CENTER_CROP fills the whole splash area and crops the image rather than leaving
            // empty bands.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            preLayout.addView(imageView, layoutParams);
            ImageLoader2.load(imageView, material.getImgUrl());
        } else {
            Logger.debug(tag, "没有广告素材，渲染失败 has no image");

        }
        return preLayout;
    }

    private void setupSkipView(RelativeLayout preLayout) {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the skip view to the top-right corner with 10 dp top and right margins.
        int margin = ScreenUtils.dpToPx(preLayout.getContext(), 10);
        rl.setMargins(0, margin, margin, 0);
        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        View gotoView = LayoutInflater.from(preLayout.getContext()).inflate(R.layout.jg_ad_layout_pre, preLayout, false);
        preLayout.addView(gotoView, rl);

        countdownText = gotoView.findViewById(R.id.ad_total_time);

        TextView skipText = gotoView.findViewById(R.id.ad_skip_time);
        skipText.setText("跳过");

        startCountdown(countdownSeconds);
        gotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is true when there is no third container or it is GONE.
                listener.onSkip(adEntity.getAlli(), (thirdContainer == null || thirdContainer.getVisibility() == View.GONE), adEntity);
                //跳过后销毁广告
                engine.onDestroy();
            }
        });
    }

    /**
     * Each tick, scheduled 990 ms ahead, decrements first and then shows the value, so starting
     * from 5 the first tick shows 4s. A tick that reaches zero or below fires onTimeOver and
     * destroys the engine.
     */
    private void startCountdown(int totalTime) {
        this.remainingSeconds = totalTime;
        countdownText.setText(remainingSeconds + "s");

        // The previous task is cancelled before the new one is scheduled.
        if (null != countdownTask) {
            countdownTask.cancel();
        }
        // Repeats each second until the countdown ends.
        countdownTask = CoroutineScheduler.scheduler.launchDelayed(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                countdownText.setText(remainingSeconds + "s");
                // 倒计时结束
                if (remainingSeconds <= 0 && null != countdownTask) {
                    listener.onTimeOver(adEntity.getAlli(), (thirdContainer == null || thirdContainer.getVisibility() == View.GONE), adEntity);
                    //倒计时结束后销毁广告
                    engine.onDestroy();
                }
            }
        }, 990);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // Zero remaining time stops onPaused from restarting the countdown after destroy.
        remainingSeconds = 0;
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Cancels the tick while time remains but keeps remainingSeconds, so onPaused can resume
        // from it: a countdown cancelled at 3 restarts showing 3s.
        if (null != countdownTask && remainingSeconds > 0) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        if (remainingSeconds > 0) {
            startCountdown(remainingSeconds);
        }
    }

}
