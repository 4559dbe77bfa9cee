package com.ab.ads.abnativead;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.ab.ads.bellalor.BellaLorManager;
import com.ab.ads.entity.AdEventType;

class ABFullscreenVideoAdActivity$2 implements MediaPlayer.OnPreparedListener {
    final ABFullscreenVideoAdActivity this$0;
    final AnimationDrawable val$drawable;
    boolean showBottomOnce = true;
    Handler handler;
    Runnable progressRunnable;

    ABFullscreenVideoAdActivity$2(ABFullscreenVideoAdActivity outer, AnimationDrawable drawable) {
        this.this$0 = outer;
        this.val$drawable = drawable;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.this$0.videoView.start();
        this.this$0.llStart.setVisibility(View.VISIBLE);
        this.this$0.llEnd.setVisibility(View.VISIBLE);
        this.this$0.voiceView.setVisibility(View.VISIBLE);
        this.this$0.progressView.setVisibility(View.VISIBLE);

        if (!this.this$0.stateFlag && ABFullscreenVideoAdActivity.clickHandler != null
                && ABFullscreenVideoAdActivity.nativeAd.getPlacementId() != null) {
            this.this$0.stateFlag = true;
            if (ABFullscreenVideoAdActivity.interactionListener != null) {
                ABFullscreenVideoAdActivity.interactionListener.onAdShow();
            }
            ABFullscreenVideoAdActivity.clickHandler.reportShow(null, ABFullscreenVideoAdActivity.nativeAd.getPlacementId(),
                    ABFullscreenVideoAdActivity.adReportListener);
            ABFullscreenVideoAdActivity.adReport.setEventType(AdEventType.EXPOSURE.getReportType());
            BellaLorManager.getInstance().getReporter().report(ABFullscreenVideoAdActivity.adReport, ABFullscreenVideoAdActivity.adReportListener);
        }

        int duration = mp.getDuration();
        mp.setOnCompletionListener(new ABFullscreenVideoAdActivity$2$1(this));
        mp.setOnInfoListener(new ABFullscreenVideoAdActivity$2$2(this, duration));
    }
}
