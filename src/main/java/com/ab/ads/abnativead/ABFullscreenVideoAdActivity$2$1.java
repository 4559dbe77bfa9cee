package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.view.View;

import com.StringCipher;
import com.ab.ads.bellalor.BellaLorManager;
import com.ab.ads.entity.AdEventType;

class ABFullscreenVideoAdActivity$2$1 implements MediaPlayer.OnCompletionListener {
    final ABFullscreenVideoAdActivity$2 this$1;

    ABFullscreenVideoAdActivity$2$1(ABFullscreenVideoAdActivity$2 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.this$1.this$0.videoView.seekTo(0);
        this.this$1.this$0.videoCompleted = false;
        this.this$1.this$0.bottomLayout.setVisibility(View.GONE);
        if (this.this$1.handler != null && this.this$1.progressRunnable != null) {
            this.this$1.handler.removeCallbacks(this.this$1.progressRunnable);
        }

        this.this$1.this$0.videoView.stopPlayback();
        this.this$1.this$0.showCloseDialog();
        if (ABFullscreenVideoAdActivity.interactionListener != null) {
            ABFullscreenVideoAdActivity.interactionListener.onVideoComplete();
            this.this$1.this$0.progressView.setText(StringCipher.decrypt(new byte[]{}, ""));
            ABFullscreenVideoAdActivity.adReport.setEventType(AdEventType.VIDEO_COMPLETE.getReportType());
            BellaLorManager.getInstance().getReporter().report(ABFullscreenVideoAdActivity.adReport, ABFullscreenVideoAdActivity.adReportListener);
        }

    }
}
