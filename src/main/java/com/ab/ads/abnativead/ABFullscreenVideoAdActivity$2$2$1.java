package com.ab.ads.abnativead;

import android.media.MediaPlayer;

import com.StringCipher;
import com.bellalor.commonlib.utils.FastBlurUtility;
import com.bellalor.commonlib.utils.LogUtils;

class ABFullscreenVideoAdActivity$2$2$1 implements Runnable {
    final MediaPlayer val$mp;
    final ABFullscreenVideoAdActivity$2$2 this$2;

    ABFullscreenVideoAdActivity$2$2$1(ABFullscreenVideoAdActivity$2$2 outer, MediaPlayer mp) {
        this.this$2 = outer;
        this.val$mp = mp;
    }

    @Override
    public void run() {
        try {
            int p = this.val$mp.getCurrentPosition();
            final int progress = p * 100 / this.this$2.val$duration;

            try {
                this.this$2.this$1.this$0.progressView.setText((this.this$2.val$duration - p) / 1000 + StringCipher.decrypt(new byte[]{}, ""));
                if (p / 1000 == 5 && this.this$2.this$1.showBottomOnce) {
                    this.this$2.this$1.this$0.showBottomLayout();
                    this.this$2.this$1.showBottomOnce = false;
                }

                if (p / 1000 == 1) {
                    this.this$2.this$1.this$0.blurBitmap = FastBlurUtility.getNetVideoBitmap(this.this$2.this$1.this$0.videoUrl);
                }
            } catch (Exception e) {
                this.this$2.this$1.handler.removeCallbacks(this);
            }

            this.this$2.this$1.handler.postDelayed(this, 1000L);
        } catch (Exception e) {
            LogUtils.w(StringCipher.decrypt(new byte[]{}, ""), false);
            this.this$2.this$1.handler.removeCallbacks(this);
        }

    }
}
