/*
 * Hosts a splash ad passed in through static fields that must be set before launch. onCreate
 * finishes at once when no ad is set; otherwise it makes the window full-screen and finds the root
 * layout. onAttachedToWindow shows the ad into that layout once. Its wrapper listener passes
 * clicks, shows and exposures straight through, but holds a dismissal until the activity is
 * resumed. finish clears both static fields.
 */
package com.ab.ads.abnativead;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ab.ads.R;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;

public class ABUnitySplashExpressActivity extends AppCompatActivity {
    /**
     * 传递过来的开屏广告数据
     */
    public static ABSplashAd splashAd;

    public static ABSplashInteractionListener interactionListener;

    private FrameLayout rootLayout;
    /**
     * resumed tracks the foreground state. dismissPending records a dismissal that arrived while
     * the activity was paused. needsShow limits showAd to the first attach.
     */
    boolean resumed = false;
    boolean dismissPending = false;
    boolean needsShow = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must still run before finish, even when no ad is set.
        if (splashAd == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Both window calls must come before setContentView to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_unity_splash);

        rootLayout = (FrameLayout) findViewById(R.id.fl_root);
    }

    private void dismissAndFinish() {
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
        }
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needsShow) {
            splashAd.setInteractionListener(new ABSplashInteractionListener() {
                @Override
                public void onAdClicked(View view, ABAdNativeData data) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(view, data);
                    }
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow();
                    }
                }

                @Override
                public void onAdExposure() {
                    if (interactionListener != null) {
                        interactionListener.onAdExposure();
                    }
                }

                @Override
                public void onAdDismiss() {
                    // A dismissal while the activity is in the background is deferred until
                    // onResume.
                    if (resumed) {
                        dismissAndFinish();
                    } else {
                        dismissPending = true;
                    }
                }
            });
            splashAd.showAd(rootLayout);
            needsShow = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Delivers the deferred dismissal once, clearing the flag first.
        if (dismissPending) {
            dismissPending = false;
            dismissAndFinish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations closes the activity without a transition. The statics
        // are cleared so a new launch needs fresh data.
        overridePendingTransition(0, 0);
        splashAd = null;
        interactionListener = null;
    }

    @Override
    public void onBackPressed() {
    }
}
