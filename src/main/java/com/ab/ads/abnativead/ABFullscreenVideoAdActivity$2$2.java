package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

class ABFullscreenVideoAdActivity$2$2 implements MediaPlayer.OnInfoListener {
    final ABFullscreenVideoAdActivity$2 this$1;
    final int val$duration;

    ABFullscreenVideoAdActivity$2$2(ABFullscreenVideoAdActivity$2 outer, int duration) {
        this.this$1 = outer;
        this.val$duration = duration;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.this$1.this$0.bufferView.setVisibility(View.GONE);
            this.this$1.val$drawable.stop();
            if (this.this$1.this$0.videoPolicy.progressViewEnable) {
                this.this$1.handler = new Handler();
                this.this$1.progressRunnable = new ABFullscreenVideoAdActivity$2$2$1(this, mp);
                this.this$1.handler.post(this.this$1.progressRunnable);
            }
        }
        return false;
    }
}
