/*
 * Loads one reward video through AdLoader, checks it, and plays it in VideoActivity, forwarding
 * lifecycle events to an AdLifecycleCallback. A successful load parses the response, rejects it
 * when ads are disabled for the context or the install-state rule fails, keeps the first
 * VideoBean, reports success once and calls onShow. showAd then registers on the default EventBus
 * and starts the activity with the bean, slot-wide settings and an optional orientation.
 * onCallEvent maps ProgressInfo values to dismiss, pause, resume, click and complete, and
 * onDestroy makes later load results be ignored.
 */
package com.calsator.libs.opens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.callback.AdLifecycleCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.event.ProgressInfo;
import com.calsator.libs.net.AdLoadCallback;
import com.calsator.libs.net.AdLoader;
import com.calsator.libs.report.VideoReporter;
import com.calsator.libs.ui.activity.VideoActivity;
import com.calsator.libs.utils.AdTargetUtils;
import com.calsator.libs.utils.ContextUtils;
import com.calsator.libs.utils.ScreenOrientation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MQYRewardVideoAd {

    private final Context mContext;
    private final InitItemInfo mAdBean;
    private final AdLifecycleCallback mListener;
    /**
     * Sent to VideoActivity as its ordinal in the "screenOrientation" extra; the shorter
     * constructors pass UNDEFINED.
     */
    private final ScreenOrientation mOrientation;
    /**
     * Last video taken from a load; showAd returns early while it is null.
     */
    private VideoBean mBean;
    private String mAdType;
    /**
     * Lets onDismiss fire once per show; showAd sets it back to false.
     */
    private boolean isClose = false;
    /**
     * One-shot report flags that nothing resets, so each report goes out at most once per object.
     */
    private boolean isReportVideoLoadSuccessHaved = false;
    private boolean isReportVideoTimeOutHaved = false;
    private boolean isReportVideoLoadErrorHaved = false;
    /**
     * Set only by onDestroy; once true, both load callbacks return before reporting or calling the
     * listener.
     */
    private boolean mDestroyView;

    public MQYRewardVideoAd(Context context, InitItemInfo adBean, AdLifecycleCallback listener) {
        this(context, adBean, listener, "");
    }

    public MQYRewardVideoAd(Context context, InitItemInfo adBean, AdLifecycleCallback listener, String adType) {
        this(context, adBean, listener, adType, ScreenOrientation.UNDEFINED);
    }

    public MQYRewardVideoAd(Context context, InitItemInfo adBean, AdLifecycleCallback listener, String adType, ScreenOrientation orientation) {
        this.mContext = context;
        this.mListener = listener;
        this.mAdType = adType;
        this.mOrientation = orientation;
        this.mAdBean = adBean;
    }

    // 构造假数据
    private void falsifiedData() {
        if (TextUtils.isEmpty(mAdType)) {
            return;
        }
        if (TextUtils.equals(mAdType, "rewardVideo")) {   //激励视频
            mBean.appName = "编程猫";
            mBean.description = "口袋里的编程乐园";
            mBean.isDownLoadType = false;
            mBean.buttonText = "了解详情";
            mBean.image = "https://image.uczzd.cn/?id=8567170048879702876";
            mBean.videoUrl = "http://video-ad.sm.cn/ba2ae160602e465da986b63103e35775/5a3fbb0421c140e89236a6896cbe6547-51705be5b0f7cf3e4f804a6396d4aeb0-ld.mp4";
            mBean.icon = "https://image.uczzd.cn/?id=2297938534936209484";
            mBean.landingPageUrl = "https://ic.codemao.cn/page/ss11kel7r9?utm_source=shangwu&utm_term=ucxinxiliu&utm_content=youjuzhangquanling4&uctrackid=10225683660070566431%0957769340%09dmp%5F%2D5567565185232329521";
        } else if (TextUtils.equals(mAdType, "rewardVideoDownload")) {   //下载激励视频
            mBean.appName = "编程猫";
            mBean.description = "口袋里的编程乐园";
            mBean.isDownLoadType = true;
            mBean.buttonText = "立即下载";
            mBean.image = "https://image.uczzd.cn/?id=8567170048879702876";
            mBean.videoUrl = "http://video-ad.sm.cn/ba2ae160602e465da986b63103e35775/5a3fbb0421c140e89236a6896cbe6547-51705be5b0f7cf3e4f804a6396d4aeb0-ld.mp4";
            mBean.icon = "https://image.uczzd.cn/?id=2297938534936209484";
            mBean.landingPageUrl = "https://ic.codemao.cn/page/ss11kel7r9?utm_source=shangwu&utm_term=ucxinxiliu&utm_content=youjuzhangquanling4&uctrackid=10225683660070566431%0957769340%09dmp%5F%2D5567565185232329521";
            mBean.fileUrl = "https://imtt.dd.qq.com/16891/apk/6E9B5ED6852CE9A468D68BCD1EC739FF.apk?fsname=com.codemao.nemo_3.9.2_153.apk&csr=1bbd";
        }
    }

    /**
     * Non-timeout failures go through reportLoadFailAlt, while reportTimeOutAd uses
     * reportLoadFail.
     */
    private void reportLoadErrorAd() {
        if (isReportVideoLoadErrorHaved) {
            return;
        }
        // The flag is set before reporting, so a reporter that throws is not called again.
        isReportVideoLoadErrorHaved = true;
        VideoReporter reporter = new VideoReporter();
        reporter.reportLoadFailAlt(mAdBean);
    }

    private void reportTimeOutAd() {
        if (isReportVideoTimeOutHaved) {
            return;
        }
        isReportVideoTimeOutHaved = true;
        VideoReporter reporter = new VideoReporter();
        reporter.reportLoadFail(mAdBean);
    }

    /**
     * Needs mBean; a null bean leaves the flag unset so a later success can still report.
     */
    private void reportVideoLoadSuccessAd() {
        if (isReportVideoLoadSuccessHaved || mBean == null) {
            return;
        }
        isReportVideoLoadSuccessHaved = true;
        VideoReporter reporter = new VideoReporter();
        reporter.reportVideoLoadSuccess(mBean);
    }

    public void loadAd() {
        // No size is passed for reward video; the outcome reaches callers only through mBean and
        // the listener.
        AdLoader.getInstance().loadRewardVideoAd(mAdBean, new AdLoadCallback() {
            @Override
            public void onSuccess(int type, String source) {
                // 外部可拦截回调
                if (mDestroyView || (mListener != null && mListener.onIntercept(true))) {
                    return;
                }
                long rqstTime = System.currentTimeMillis();
                List<VideoBean> array = VideoBean.parseJson(source);
                // Only the first entry is used; a null or empty list, or a null first entry,
                // reaches the listener as -502 with no failure report.
                if (array == null || array.isEmpty() || array.get(0) == null) {
                    sendVideoEventBus(2, AdError2.fromCode(-502));
                    return;
                }
                // Checked only after a response has been parsed, and reported to the listener as
                // -500 without a failure report.
                if (ContextUtils.isAdDisabled(mContext)) {
                    sendVideoEventBus(2, AdError2.fromCode(-500));
                    return;
                }
                mBean = array.get(0);
                // 按应用安装状态过滤
                if (1 == mAdBean.rtaType) {
                    if (!AdTargetUtils.isAppInstalled(mAdBean.rtaPkgName)) {
                        sendVideoEventBus(2, AdError2.fromCode(-504));
                        return;
                    }
                } else if (2 == mAdBean.rtaType) {
                    if (AdTargetUtils.isAppInstalled(mAdBean.rtaPkgName)) {
                        sendVideoEventBus(2, AdError2.fromCode(-504));
                        return;
                    }
                }
                // receiveAdTime is taken right after the response arrives, and downloadAdTime
                // after parsing and filtering.
                mBean.receiveAdTime = rqstTime;
                mBean.downloadAdTime = System.currentTimeMillis();

                reportVideoLoadSuccessAd();

                // A successful load is delivered as onShow; the AdError2 passed here is not read
                // for case 1.
                sendVideoEventBus(1, new AdError2(0, null));
            }

            @Override
            public void onError(int type, int code, String message) {
                // 外部可拦截回调
                if (mDestroyView || (mListener != null && mListener.onIntercept(false))) {
                    return;
                }

                // Code 200104 counts as a timeout and any other code as a load failure; the
                // listener gets the raw code and message either way.
                if (code == 200104) {
                    reportTimeOutAd();
                } else {
                    reportLoadErrorAd();
                }
                sendVideoEventBus(2, new AdError2(code, message));
            }

            // Calls the listener directly: 1 becomes onShow, 2 becomes onError with the error's
            // code and message, and other values are dropped.
            private void sendVideoEventBus(int code, AdError2 errorMsg) {
                if (mListener == null) {
                    return;
                }
                switch (code) {
                    case 1:
                        mListener.onShow();
                        break;
                    case 2:
                        mListener.onError(errorMsg.getCode(), errorMsg.getMessage());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Progress 4 means dismiss (handled once, then unregisters), 5 pause, 6 resume, 7 click and 8
     * complete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(ProgressInfo info) {
        // With no listener, events are ignored but the object stays registered until a dismiss or
        // onDestroy.
        if (info == null || mListener == null) {
            return;
        }
        switch (info.getProgress()) {
            case 4:
                // A repeated dismiss neither calls onDismiss again nor tries to unregister again.
                if (!isClose) {
                    mListener.onDismiss();
                    isClose = true;
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                    }
                }
                break;
            case 5:
                mListener.onPause();
                break;
            case 6:
                mListener.onResume();
                break;
            case 7:
                mListener.onClick();
                break;
            case 8:
                mListener.onComplete();
                break;
        }
    }

    /**
     * Drops later load callbacks and unregisters from EventBus; an activity that is already
     * playing is not closed.
     */
    public void onDestroy() {
        mDestroyView = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Needs a prior successful loadAd; the bean goes to VideoActivity in the "bean" extra.
     */
    public void showAd() {
        if (mBean == null) {
            return;
        }
        // Reset so that progress 4 is handled again after the next show.
        isClose = false;
        // Registration happens before the activity starts, so its progress events can reach
        // onCallEvent; the check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // On each show the slot-wide clickable and minDuration values replace the bean's own; with
        // no slot config the bean keeps what the response gave.
        if (mAdBean != null) {
            mBean.sdkEffectConfig = mAdBean.effectConfigs;
            //广告位全局设置属性
            mBean.clickable = mAdBean.clickable;
            mBean.minDuration = mAdBean.minDuration;
        }
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("bean", mBean);
        // Sent as an ordinal, so the receiving side depends on the declaration order of
        // ScreenOrientation.
        if (mOrientation != null) {
            intent.putExtra("screenOrientation", mOrientation.ordinal());
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
