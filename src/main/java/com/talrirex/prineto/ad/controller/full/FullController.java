/*
 * Shows a full-screen ad with a countdown, an action button and a skip button, and reports each
 * stage to the listener, UploadAdManager and MatManager. fullOption checks the data, stores it in
 * fields along with the activity, container and listener, and inflates the layout. initView then
 * wires the touch handlers and copies the ad's identity into BaseConstants. fullOption next sets
 * the action label from actionType, swaps the view into the container, reports the show, and
 * starts a CountDownTool whose finish calls close(). Releasing a tap on the action row or on the
 * countdown label runs click(), which opens an app, downloads one or follows a link, depending on
 * actionType.
 */
package com.talrirex.prineto.ad.controller.full;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrirex.prineto.R;
import com.talrirex.prineto.ad.BaseConstants;
import com.talrirex.prineto.ad.model.ad.FullModel;
import com.talrirex.prineto.http.BaseHttps;
import com.talrirex.prineto.http.HttpsManager;
import com.talrirex.prineto.manager.DevicesManager;
import com.talrirex.prineto.manager.MatManager;
import com.talrirex.prineto.manager.UploadAdManager;
import com.talrirex.prineto.sdk.BirdsADEngineSDK;
import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.sdk.listener.OnFullListener;
import com.talrirex.prineto.ui.LinkActivity;
import com.talrirex.prineto.utils.CommonUtils;
import com.talrirex.prineto.utils.CountDownTool;
import com.prineto.taskcentersdk.util.ImageUtils;
import com.talrirex.prineto.utils.L;

public class FullController {
    /**
     * Ad data for the current showing. fullOption stores it only after the null and picture checks
     * pass; the touch handlers, click() and close() read it afterwards.
     */
    private FullModel.DataModel mADBean;
    private Activity mActivity;
    private OnFullListener listener;
    private FrameLayout mLayout;
    private View mView;
    /**
     * Created once per fullOption call. The pause, resume and skip handlers check it for null
     * before using it.
     */
    private CountDownTool mCountDownTool;
    private ImageView mFullAdBg;
    private TextView mTvProgress;
    private TextView mTvSkip;
    private ImageView mFullLogo;
    private RelativeLayout rlSkipApp;
    private TextView mTvSkipAppText;

    /**
     * Hooks that outside code can call to pause and resume the countdown of the most recently
     * shown ad.
     */
    public interface OnFullStatusListener {
        void onPause();

        void onResume();
    }

    /**
     * This field is static and each fullOption call overwrites it, so only the latest controller's
     * timer responds. The anonymous listener holds that controller, so it stays reachable until
     * the field is replaced.
     */
    public static OnFullStatusListener mOnFullStatusListener;

    /**
     * Order matters here. The fields must be set before initView, which reads mLayout and mADBean.
     * mView must be in the container before show() reads the container's size.
     */
    public void fullOption(FullModel.DataModel data, Activity activity, FrameLayout layout, OnFullListener listener) {
        if (data == null) {
            if (listener != null) {
                listener.onError(new ErrorMessage(1005, "解析数据为空"));
            }
            return;
        }
        if (data.pictureUrls == null || data.pictureUrls.size() == 0) {
            if (listener != null) {
                listener.onError(new ErrorMessage(3001, "广告素材错误"));
            }
            return;
        }
        this.mADBean = data;
        this.mActivity = activity;
        this.mLayout = layout;
        this.listener = listener;
        // With no parent given, the root layout parameters of the inflated view are not applied
        // until it is added to mLayout.
        mView = ((LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_ad_full, null);
        initView();

        // A countdownTime of exactly 0 falls back to 5 seconds. Other values are truncated: 7.8
        // gives 7, and 0.4 gives 0.
        int time = data.countdownTime == 0.0f ? 5 : (int) data.countdownTime;
        setProgressText(time);

        L.i("===>" + mADBean.pictureUrls.get(0));

        ImageUtils.loadImage(activity, mADBean.pictureUrls.get(0), mFullAdBg);
        // Without a logo URL, the bundled img_logo drawable is shown.
        if (mADBean.flyerLOGO != null && !TextUtils.isEmpty(mADBean.flyerLOGO)) {
            ImageUtils.loadImage(activity, mADBean.flyerLOGO, mFullLogo);
        } else {
            mFullLogo.setImageResource(R.drawable.img_logo);
        }

        // The action row is always visible. An actionType outside 1 to 4 leaves the row's text as
        // the layout defines it.
        rlSkipApp.setVisibility(View.VISIBLE);
        switch (mADBean.actionType) {
            case 2://跳转到第三方链接
                mTvSkipAppText.setText("跳转第三方链接");
                break;
            case 1://点击下载应用
                // For actionType 1, the label depends on whether the package is installed at this
                // moment; it is not refreshed while the ad stays on screen.
                if (CommonUtils.checkAppInstalled(mView.getContext(), mADBean.downloadApps.appPackName)) {
                    mTvSkipAppText.setText("打开第三方应用");
                } else {
                    mTvSkipAppText.setText("点击下载应用");
                }
                break;
            case 4://跳转领红包
                mTvSkipAppText.setText("跳转领红包");
                break;
            case 3:
                mTvSkipAppText.setText("打开第三方链接");
                break;
            default:
                break;
        }

        // Replaces any earlier ad in the container before the show report reads its size.
        mLayout.removeAllViews();
        mLayout.addView(mView);

        show();

        // The timer starts after show(), so every tick follows the show report. Each tick updates
        // the label and forwards the value to onTimer. finish passes -1 to hide the label, then
        // runs close().
        mCountDownTool = new CountDownTool(time);
        mCountDownTool.setOnTimeListener(new CountDownTool.OnTimeListener() {
            @Override
            public void onTick(long tick) {
                setProgressText((int) tick);
                if (listener != null) {
                    listener.onTimer(tick);
                }
            }

            @Override
            public void finish() {
                setProgressText(-1);
                close();
            }
        });
        mCountDownTool.start();

        // Assigned last, replacing the hooks of any earlier controller, so external pause and
        // resume reach this timer from now on.
        mOnFullStatusListener = new OnFullStatusListener() {
            @Override
            public void onPause() {
                L.i("页面暂停");
                if (mCountDownTool != null) {
                    mCountDownTool.pause();
                }
            }

            @Override
            public void onResume() {
                L.i("页面暂停");
                if (mCountDownTool != null) {
                    mCountDownTool.resume();
                }
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mFullAdBg = mView.findViewById(R.id.mFullAdBg);
        mTvProgress = mView.findViewById(R.id.mTvProgress);
        mTvSkip = mView.findViewById(R.id.mTvSkip);
        mFullLogo = mView.findViewById(R.id.mFullLogo);
        rlSkipApp = mView.findViewById(R.id.rlSkipApp);
        mTvSkipAppText = mView.findViewById(R.id.mTvSkipAppText);

        // -999 fills the coordinate slots that do not belong to the current touch phase
        rlSkipApp.setOnTouchListener((view, motionEvent) -> {
            L.i("===>rlSkipApp" + motionEvent.getAction());
            // Returning true consumes the whole touch stream, so this row gets no separate click
            // event. ACTION_UP runs click() and reports the release coordinates; ACTION_DOWN only
            // reports the press coordinates.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    L.e("点击了下载");
                    // click() runs before the upload call, so the listener's onClick and any app
                    // launch or download start come before the release report.
                    click();
                    UploadAdManager.getInstance()
                            .click(1,
                                    DevicesManager.getInstance().screenWidth,
                                    DevicesManager.getInstance().screenHeight,
                                    mADBean.actionType == 1 ? 0 : 1,
                                    -999, -999, -999, -999, -999, -999,
                                    motionEvent.getX(), motionEvent.getRawX(), motionEvent.getRawX(),
                                    motionEvent.getY(), motionEvent.getRawY(), motionEvent.getRawY(), -999, -999,
                                    motionEvent.getY(), motionEvent.getRawY(),
                                    mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    break;
                case MotionEvent.ACTION_DOWN:
                    UploadAdManager.getInstance()
                            .click(1,
                                    DevicesManager.getInstance().screenWidth,
                                    DevicesManager.getInstance().screenHeight,
                                    mADBean.actionType == 1 ? 0 : 1,
                                    motionEvent.getX(), motionEvent.getRawX(), motionEvent.getRawX(),
                                    motionEvent.getY(), motionEvent.getRawY(), motionEvent.getRawY(), -999, -999,
                                    -999, -999, -999, -999, motionEvent.getX(), motionEvent.getRawX(), -999, -999,
                                    mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    break;
            }
            return true;
        });

        // The countdown label is a second tap target, with the same press and release reporting as
        // the action row, so tapping the number also runs click().
        mTvProgress.setOnTouchListener((view, motionEvent) -> {
            L.i("===>mTvProgress" + motionEvent.getAction());
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    L.e("点击了下载");
                    click();
                    UploadAdManager.getInstance()
                            .click(1,
                                    DevicesManager.getInstance().screenWidth,
                                    DevicesManager.getInstance().screenHeight,
                                    mADBean.actionType == 1 ? 0 : 1,
                                    -999, -999, -999, -999, -999, -999,
                                    motionEvent.getX(), motionEvent.getRawX(), motionEvent.getRawX(),
                                    motionEvent.getY(), motionEvent.getRawY(), motionEvent.getRawY(), -999, -999,
                                    motionEvent.getY(), motionEvent.getRawY(),
                                    mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    break;
                case MotionEvent.ACTION_DOWN:
                    UploadAdManager.getInstance()
                            .click(1,
                                    DevicesManager.getInstance().screenWidth,
                                    DevicesManager.getInstance().screenHeight,
                                    mADBean.actionType == 1 ? 0 : 1,
                                    motionEvent.getX(), motionEvent.getRawX(), motionEvent.getRawX(),
                                    motionEvent.getY(), motionEvent.getRawY(), motionEvent.getRawY(), -999, -999,
                                    -999, -999, -999, -999, motionEvent.getX(), motionEvent.getRawX(), -999, -999,
                                    mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    break;
            }
            return true;
        });

        // Skip stops the timer and calls the listener's onSkip; this handler does not call
        // close().
        mTvSkip.setOnClickListener(view -> {
            if (mCountDownTool != null) {
                mCountDownTool.stop();
            }
            if (listener != null) {
                listener.onSkip();
            }
        });


        // Copies the ad's identity into static BaseConstants fields, which click() later uses for
        // its deeplink reports. The width and height are read here, before mView is added, so they
        // are whatever size mLayout had at that moment.
        BaseConstants.AD_WIDTH = mLayout.getWidth();
        BaseConstants.AD_HEIGHT = mLayout.getHeight();
        BaseConstants.AD_TYPE = mADBean.type;
        BaseConstants.AD_UUID = mADBean.uuid;
        BaseConstants.DURATION = mADBean.countdownTime;
    }

    /**
     * Any negative value clears and hides the label; finish() passes -1, for example. Zero and
     * above are shown as the number, with the label made visible again.
     */
    private void setProgressText(int second) {
        if (mTvProgress != null) {
            if (second < 0) {
                mTvProgress.setText("");
                mTvProgress.setVisibility(View.GONE);
            } else {
                mTvProgress.setText(String.valueOf(second));
                mTvProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the show to the listener, UploadAdManager and MatManager. The size is read after mView
     * is added but is 0 if the container is not yet laid out. MatManager gets event 2 here, event
     * 3 from click() and event 4 from close(), each with a first argument of 1.
     */
    private void show() {
        if (listener != null) {
            listener.onShow();
        }
        int width = mLayout.getWidth();
        int height = mLayout.getHeight();
        L.i("width:" + width + " height:" + height);

        UploadAdManager.getInstance().show(
                width, height,
                mADBean.actionType == 1 ? 0 : 1,
                mADBean.type, mADBean.uuid, mADBean.countdownTime);
        MatManager.getInstance().eventCommit(1, 2);
    }

    /**
     * The listener's onClick fires first, whatever the actionType. The action then depends on
     * mADBean.actionType, and every path ends with the MatManager click event.
     */
    private void click() {
        if (listener != null) {
            listener.onClick();
        }
        switch (mADBean.actionType) {
            case 1://点击下载应用
                // actionType 1 reads downloadApps for the package name. An installed app is
                // launched and reported with openApp; otherwise the APK is downloaded.
                if (CommonUtils.checkAppInstalled(mView.getContext(), mADBean.downloadApps.appPackName)) {
                    CommonUtils.intentApp(mView.getContext(), mADBean.downloadApps.appPackName);
                    UploadAdManager.getInstance().openApp(mLayout.getWidth(), mLayout.getHeight(), mADBean.type, mADBean.uuid, mADBean.countdownTime);
                } else {
                    // The toast is posted to the view, so it is shown from the view's UI thread.
                    mView.post(() -> Toast.makeText(mView.getContext(), "正在下载" + mADBean.downloadApps.appName, Toast.LENGTH_SHORT).show());
                    UploadAdManager.getInstance().
                            downloadStart(mLayout.getWidth(), mLayout.getHeight(), mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    // deepLink is used as the download URL here. The file name is the current time
                    // in milliseconds plus .apk, so each download gets a new name.
                    HttpsManager.getInstance().download(mADBean.deepLink, System.currentTimeMillis() + ".apk", new BaseHttps.OnDownloadListener() {
                        @Override
                        public void onSuccess(String path) {
                            L.i("下载成功：" + path);
                            // The install is started first, then downloadDone and installStart are
                            // reported, both using the container's size at that moment.
                            CommonUtils.installSoft(mActivity, path);
                            UploadAdManager.getInstance().downloadDone(mLayout.getWidth(), mLayout.getHeight(), mADBean.type, mADBean.uuid, mADBean.countdownTime);
                            UploadAdManager.getInstance().installStart(mLayout.getWidth(), mLayout.getHeight(), mADBean.type, mADBean.uuid, mADBean.countdownTime);
                        }

                        @Override
                        public void onFail(String error) {
                            L.i("下载失败：" + error);
                            UploadAdManager.getInstance().downloadError(mLayout.getWidth(), mLayout.getHeight(), mADBean.type, mADBean.uuid, mADBean.countdownTime);
                        }
                    });
                }
                break;
            case 2://跳转到第三方链接
            case 3:
            case 4://跳转领红包
                // Cases 2, 3 and 4 share this path. A non-empty deepLink is opened with
                // ACTION_VIEW; an empty one goes straight to the H5 page in LinkActivity, with no
                // deeplink report.
                if (!TextUtils.isEmpty(mADBean.deepLink)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                mADBean.deepLink));
                        // If no app can handle the URI, startActivity throws. The catch then opens
                        // h5Url and reports deeplinkFail instead of deeplinkSuccess.
                        mActivity.startActivity(intent);
                        // The deeplink reports use the BaseConstants values captured in initView,
                        // not the container's current size.
                        UploadAdManager.getInstance()
                                .deeplinkSuccess(BaseConstants.AD_WIDTH, BaseConstants.AD_HEIGHT, BaseConstants.AD_TYPE,
                                        BaseConstants.AD_UUID, BaseConstants.DURATION);
                        // When isOpenDpH5 is 1, the H5 page is also opened 500 ms after the deep
                        // link, through BirdsADEngineSDK.mHandler.
                        if (mADBean.isOpenDpH5 == 1) {
                            BirdsADEngineSDK.mHandler.postDelayed(() -> LinkActivity.launcherActivity(mActivity, 1, mADBean.h5Url), 500);
                        }
                    } catch (Exception e) {
                        LinkActivity.launcherActivity(mActivity, 1, mADBean.h5Url);
                        UploadAdManager.getInstance()
                                .deeplinkFail(BaseConstants.AD_WIDTH, BaseConstants.AD_HEIGHT, BaseConstants.AD_TYPE,
                                        BaseConstants.AD_UUID, BaseConstants.DURATION);
                    }
                    break;
                } else {
                    LinkActivity.launcherActivity(mActivity, 1, mADBean.h5Url);
                }
                break;
            default:
                break;
        }
        // This event is sent for every actionType, including values that match no case and do
        // nothing else.
        MatManager.getInstance().eventCommit(1, 3);
    }

    /**
     * Called from the countdown's finish. It notifies the listener and sends the close reports,
     * but leaves mView in the container.
     */
    private void close() {
        if (listener != null) {
            listener.onClose();
        }
        UploadAdManager.getInstance().closeAd(mLayout.getWidth(), mLayout.getHeight(), mADBean.type, mADBean.uuid, mADBean.countdownTime);
        MatManager.getInstance().eventCommit(1, 4);
    }
}
