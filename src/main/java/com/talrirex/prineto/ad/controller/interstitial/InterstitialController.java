/*
 * Shows an interstitial ad as a dialog built from an ad data model, wires its touch and close
 * handlers, and reports each stage (show, click, close, app open, download, install, deep link)
 * through UploadAdManager and MatManager. interstitialOption must run first: it checks the model
 * and stores the activity, model and listener in fields that the private click() reads later. It
 * also copies the ad's type, uuid and countdown into static BaseConstants fields that click() uses
 * for deep-link reports. A view-less NullFragment added under the tag "tag" watches the host's
 * resume, so a return from a launched deep link can open an H5 page or retry the link.
 */
package com.talrirex.prineto.ad.controller.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrirex.prineto.R;
import com.talrirex.prineto.ad.BaseConstants;
import com.talrirex.prineto.ad.model.ad.InterstitialModel;
import com.talrirex.prineto.dialog.DialogManager;
import com.talrirex.prineto.dialog.DialogView;
import com.talrirex.prineto.http.BaseHttps;
import com.talrirex.prineto.http.HttpsManager;
import com.talrirex.prineto.life.LifeListener;
import com.talrirex.prineto.life.NullFragment;
import com.talrirex.prineto.manager.DevicesManager;
import com.talrirex.prineto.manager.MatManager;
import com.talrirex.prineto.manager.UploadAdManager;
import com.talrirex.prineto.sdk.BirdsADEngineSDK;
import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.sdk.listener.OnInterstitialListener;
import com.talrirex.prineto.ui.LinkActivity;
import com.talrirex.prineto.utils.CommonUtils;
import com.prineto.taskcentersdk.util.ImageUtils;
import com.talrirex.prineto.utils.L;

/**
 * One instance keeps the state of the ad it last showed; calling interstitialOption again
 * overwrites every field, and the older dialog's handlers then read the newer model through
 * click().
 */
public class InterstitialController {
    private InterstitialModel.DataModel mADBean;
    private OnInterstitialListener mOnInterstitialListener;
    private Activity mActivity;
    /**
     * Set to true only after click() starts a deep-link activity without an exception; the
     * fragment's onResume reads it and clears it.
     */
    private boolean isDeepLink = false;

    @SuppressLint("ClickableViewAccessibility")
    public void interstitialOption(int jumpCount,
                                   AppCompatActivity activity,
                                   InterstitialModel.DataModel mADBean,
                                   OnInterstitialListener mOnInterstitialListener) {

        // A null model reports code 1005 and returns before any field is assigned, so a previous
        // ad's state stays in place.
        if (mADBean == null) {
            if (mOnInterstitialListener != null) {
                mOnInterstitialListener.onError(new ErrorMessage(1005, "解析数据为空"));
            }
            return;
        }

        // An empty picture list reports 3001 and returns; only the first URL is ever loaded.
        if (mADBean.pictureUrls == null || mADBean.pictureUrls.size() == 0) {
            if (mOnInterstitialListener != null) {
                mOnInterstitialListener.onError(new ErrorMessage(3001, "广告素材错误"));
            }
            return;
        }

        // Fields are assigned only after both checks pass, because click() and the resume callback
        // read them later.
        this.mActivity = activity;
        this.mADBean = mADBean;
        this.mOnInterstitialListener = mOnInterstitialListener;

        DialogView dialogView = DialogManager.getInstance().initView(activity, R.layout.layout_ad_interstitial);
        LinearLayout mLLLayout = dialogView.findViewById(R.id.mLLLayout);
        ImageView mIvImg = dialogView.findViewById(R.id.mIvImg);
        TextView mTvTitle = dialogView.findViewById(R.id.mTvTitle);
        TextView mTvContent = dialogView.findViewById(R.id.mTvContent);
        ImageView mIvClose = dialogView.findViewById(R.id.mIvClose);
        TextView mTvCount = dialogView.findViewById(R.id.mTvCount);
        ImageView mIvBottom = dialogView.findViewById(R.id.mIvBottom);

        // For example, jumpCount 3 puts "3" into the hint text and shows both views.
        if (jumpCount == -1) {
            mTvCount.setVisibility(View.GONE);
            mIvBottom.setVisibility(View.GONE);
        } else {
            mTvCount.setVisibility(View.VISIBLE);
            mIvBottom.setVisibility(View.VISIBLE);
            String str = "点击" + jumpCount + "次图片\n体验10秒领取奖励";
            mTvCount.setText(str);
        }

        //0:开启跳转1：屏蔽跳转
        if (mADBean.isCloseGuide == 1) {
            // This runs after the jumpCount branch, so isCloseGuide 1 hides the hint even when a
            // count was given.
            mTvCount.setVisibility(View.GONE);
            mIvBottom.setVisibility(View.GONE);
        }

        ImageUtils.loadImage(activity, mADBean.pictureUrls.get(0), mIvImg);
        L.i("====>" + mADBean.pictureUrls.get(0));

        // An empty app name or brief hides its view instead of leaving a blank line.
        if (!TextUtils.isEmpty(mADBean.downloadApps.appName)) {
            mTvTitle.setText(mADBean.downloadApps.appName);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mADBean.downloadApps.appBrief)) {
            mTvContent.setText(mADBean.downloadApps.appBrief);
        } else {
            mTvContent.setVisibility(View.GONE);
        }

        // The listener returns true, so it consumes every touch event; the ad click comes from
        // ACTION_UP here, not from an OnClickListener.
        mLLLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down report fills the down-coordinate slots from this event and passes
                    // -999 in the up slots. actionType 1 is sent as 0 and every other type as 1.
                    UploadAdManager.getInstance().click(1,
                            DevicesManager.getInstance().screenWidth, DevicesManager.getInstance().screenHeight,
                            mADBean.actionType == 1 ? 0 : 1,
                            event.getX(),
                            event.getRawX(),
                            event.getRawX(),
                            event.getY(),
                            event.getRawY(),
                            event.getRawY(),
                            -999,
                            -999,
                            -999,
                            -999,
                            -999,
                            -999,
                            event.getX(),
                            event.getRawX(),
                            -999,
                            -999,
                            mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    break;
                // click() runs before the up report, so the report is still sent after navigation
                // or a download has started.
                case MotionEvent.ACTION_UP:
                    L.e("点击了UP");
                    click();
                    // This mirrors the down report: the up slots now carry this event's
                    // coordinates and the down slots carry -999.
                    UploadAdManager.getInstance().click(1,
                            DevicesManager.getInstance().screenWidth, DevicesManager.getInstance().screenHeight,
                            mADBean.actionType == 1 ? 0 : 1,
                            -999,
                            -999,
                            -999,
                            -999,
                            -999,
                            -999,
                            event.getX(),
                            event.getRawX(),
                            event.getRawX(),
                            event.getY(),
                            event.getRawY(),
                            event.getRawY(),
                            -999,
                            -999,
                            event.getY(),
                            event.getRawY(),
                            mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    break;
                default:
                    break;
            }
            return true;
        });

        // Closing hides the dialog, calls onClose, commits event (3, 4) and sends the close
        // report, in that order.
        mIvClose.setOnClickListener(v -> {
            DialogManager.getInstance().hide(dialogView);
            if (mOnInterstitialListener != null) {
                mOnInterstitialListener.onClose();
            }
            MatManager.getInstance().eventCommit(3, 4);

            UploadAdManager.getInstance().closeAd(DevicesManager.getInstance().screenWidth, DevicesManager.getInstance().screenHeight,
                    mADBean.type, mADBean.uuid, mADBean.countdownTime);

        });

        // Any NullFragment left under "tag" by an earlier call is removed, so only the observer
        // built for this ad reacts to resume. commitAllowingStateLoss keeps the transaction from
        // throwing if the host's state is already saved.
        NullFragment fragment = (NullFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;
        }
        // This is always true here, since the old reference was set to null above.
        if (fragment == null) {
            fragment = new NullFragment(new LifeListener() {
                @Override
                public void onCreate() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onResume() {
                    L.i("isDeepLink:" + isDeepLink);
                    L.i("isOpenDpH5:" + mADBean.isOpenDpH5);
                    L.i("h5Url:" + mADBean.h5Url);

                    // This acts only on the first resume after click() has started a deep link,
                    // which is usually when the user comes back from the other app.
                    if (isDeepLink) {
                        // With isOpenDpH5 equal to 1, a non-empty h5Url opens LinkActivity 500 ms
                        // later through the SDK handler. Without an h5Url, the deep link is
                        // started again, and any exception is printed and swallowed.
                        if (mADBean.isOpenDpH5 == 1) {
                            if (mADBean.h5Url != null && !TextUtils.isEmpty(mADBean.h5Url)) {
                                BirdsADEngineSDK.mHandler.postDelayed(() -> LinkActivity.launcherActivity(activity, 2, mADBean.h5Url), 500);

                            } else {
                                if (!TextUtils.isEmpty(mADBean.deepLink)) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(mADBean.deepLink));
                                        activity.startActivity(intent);
                                        L.i("开始DP");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // The flag is cleared whatever isOpenDpH5 is, so one successful deep link
                        // leads to at most one resume action.
                        isDeepLink = false;
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }
            });
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "tag").commitAllowingStateLoss();
        }

        // onShow is called before the dialog is actually shown.
        if (mOnInterstitialListener != null) {
            mOnInterstitialListener.onShow();
        }

        DialogManager.getInstance().show(dialogView);

        // Event pairs used by this class are (3, 2) on show, (3, 3) after a click and (3, 4) on
        // close.
        MatManager.getInstance().eventCommit(3, 2);

        UploadAdManager.getInstance().show(DevicesManager.getInstance().screenWidth,
                DevicesManager.getInstance().screenHeight, mADBean.actionType == 1 ? 0 : 1, mADBean.type, mADBean.uuid, mADBean.countdownTime);

        // These static values are what the deep-link reports in click() send. They are shared by
        // all instances, so the most recently shown ad's values win.
        BaseConstants.AD_WIDTH = -999;
        BaseConstants.AD_HEIGHT = -999;
        BaseConstants.AD_TYPE = mADBean.type;
        BaseConstants.AD_UUID = mADBean.uuid;
        BaseConstants.DURATION = mADBean.countdownTime;

    }

    /**
     * actionType 1 opens or downloads an app, and 2 to 4 try a deep link or an H5 page. Any other
     * value does no navigation, but the listener's onClick and event (3, 3) still fire.
     */
    private void click() {
        if (mOnInterstitialListener != null) {
            mOnInterstitialListener.onClick();
        }

        switch (mADBean.actionType) {
            //0:无跳转1：下载2：打开APP3:未下载APP点击后跳转浏览器
            case 1:
                // An installed package is opened and reported as openApp. Otherwise a toast shows,
                // downloadStart is reported and the deepLink URL is downloaded as an APK.
                if (CommonUtils.checkAppInstalled(mActivity, mADBean.downloadApps.appPackName)) {
                    CommonUtils.intentApp(mActivity, mADBean.downloadApps.appPackName);

                    UploadAdManager.getInstance().openApp(DevicesManager.getInstance().screenWidth, DevicesManager.getInstance().screenHeight,
                            mADBean.type, mADBean.uuid, mADBean.countdownTime);

                } else {
                    Toast.makeText(mActivity, "正在下载" + mADBean.downloadApps.appName, Toast.LENGTH_SHORT).show();
                    UploadAdManager.getInstance().downloadStart(DevicesManager.getInstance().screenWidth,
                            DevicesManager.getInstance().screenHeight,
                            mADBean.type, mADBean.uuid, mADBean.countdownTime);

                    // The file name is the current time in milliseconds plus ".apk", so separate
                    // clicks write separate files unless they fall in the same millisecond.
                    HttpsManager.getInstance().download(mADBean.deepLink,
                            System.currentTimeMillis() + ".apk",
                            new BaseHttps.OnDownloadListener() {
                                @Override
                                public void onSuccess(String filePath) {
                                    L.i("下载成功：" + filePath);
                                    // On success, installation starts first, then downloadDone and
                                    // installStart are reported in that order.
                                    CommonUtils.installSoft(mActivity, filePath);

                                    UploadAdManager.getInstance().downloadDone(DevicesManager.getInstance().screenWidth,
                                            DevicesManager.getInstance().screenHeight,
                                            mADBean.type,
                                            mADBean.uuid, mADBean.countdownTime);

                                    UploadAdManager.getInstance().installStart(DevicesManager.getInstance().screenWidth,
                                            DevicesManager.getInstance().screenHeight,
                                            mADBean.type, mADBean.uuid, mADBean.countdownTime);
                                }

                                @Override
                                public void onFail(String info) {
                                    L.i("下载失败：" + info);
                                    // A failed download sends only downloadError; there is no
                                    // retry and no callback to the listener.
                                    UploadAdManager.getInstance().downloadError(DevicesManager.getInstance().screenWidth,
                                            DevicesManager.getInstance().screenHeight, mADBean.type,
                                            mADBean.uuid, mADBean.countdownTime);
                                }
                            });
                }
                break;
            case 2:
            case 3:
            case 4:
                // If startActivity succeeds, isDeepLink is set for the resume handler and success
                // is reported with the BaseConstants values rather than the model's. If it throws
                // (for example, no activity handles the URI), a non-empty h5Url is opened at once
                // and the failure is reported.
                if (!TextUtils.isEmpty(mADBean.deepLink)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mADBean.deepLink));
                        mActivity.startActivity(intent);
                        isDeepLink = true;
                        UploadAdManager.getInstance().deeplinkSuccess(BaseConstants.AD_WIDTH, BaseConstants.AD_HEIGHT,
                                BaseConstants.AD_TYPE, BaseConstants.AD_UUID, BaseConstants.DURATION);
                    } catch (Exception e) {
                        L.e("===>" + e);
                        if (mADBean.h5Url != null && !TextUtils.isEmpty(mADBean.h5Url)) {
                            LinkActivity.launcherActivity(mActivity, 2, mADBean.h5Url);
                        }
                        UploadAdManager.getInstance().deeplinkFail(BaseConstants.AD_WIDTH, BaseConstants.AD_HEIGHT,
                                BaseConstants.AD_TYPE, BaseConstants.AD_UUID, BaseConstants.DURATION);
                    }
                    break;
                } else {
                    // With no deep link, the H5 page opens directly, nothing is reported and
                    // isDeepLink stays false, so resume does nothing.
                    if (!TextUtils.isEmpty(mADBean.h5Url)) {
                        LinkActivity.launcherActivity(mActivity, 2, mADBean.h5Url);
                    }
                }
                break;
            default:
                break;
        }

        // This is committed after every click, whatever the actionType and whether navigation
        // succeeded.
        MatManager.getInstance().eventCommit(3, 3);
    }


}
