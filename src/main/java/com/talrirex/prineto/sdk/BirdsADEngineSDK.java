package com.talrirex.prineto.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.ad.BirdsADEngineManager;
import com.talrirex.prineto.sdk.listener.OnInterstitialListener;
import com.talrirex.prineto.sdk.listener.base.OnTaskInterstitialListener;

/**
 * 对外接口。插屏任务：点击图片 getCount() 次后离开去体验广告，10 秒内未回到页面即 taskDone；
 * 提前回来则不算，再点一次重新计时。
 */
public class BirdsADEngineSDK {

    public static Handler mHandler = new Handler(Looper.getMainLooper());

    private static final long TASK_STAY_TIME = 10 * 1000;

    private static volatile BirdsADEngineSDK mInstance;

    private BirdsADEngineSDK() {
    }

    public static BirdsADEngineSDK getInstance() {
        if (mInstance == null) {
            synchronized (BirdsADEngineSDK.class) {
                if (mInstance == null) {
                    mInstance = new BirdsADEngineSDK();
                }
            }
        }
        return mInstance;
    }

    public void interstitialTask(AppCompatActivity activity, OnTaskInterstitialListener listener) {
        int count = listener.getCount();
        BirdsADEngineManager.getInstance().interstitial(count, activity, new OnInterstitialListener() {
            private int clicks;
            private boolean done;

            private final Runnable stay = new Runnable() {
                @Override
                public void run() {
                    done = true;
                    activity.getLifecycle().removeObserver(back);
                    listener.taskDone();
                }
            };

            // Coming back to the page before the stay is over cancels it.
            private final LifecycleEventObserver back = (source, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    mHandler.removeCallbacks(stay);
                }
            };

            @Override
            public void onShow() {
                activity.getLifecycle().addObserver(back);
                listener.onShow();
            }

            @Override
            public void onClick() {
                listener.onClick();
                if (!done && ++clicks >= count) {
                    mHandler.removeCallbacks(stay);
                    mHandler.postDelayed(stay, TASK_STAY_TIME);
                }
            }

            @Override
            public void onClose() {
                mHandler.removeCallbacks(stay);
                activity.getLifecycle().removeObserver(back);
                listener.onClose();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                listener.onError(errorMessage);
            }
        });
    }
}
