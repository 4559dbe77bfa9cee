package com.talrirex.prineto.ad.controller.rewardVideo;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.R;
import com.talrirex.prineto.ad.ErrorCode;
import com.talrirex.prineto.ad.model.ad.RewardVideoModel;
import com.talrirex.prineto.dialog.DialogManager;
import com.talrirex.prineto.dialog.DialogView;
import com.talrirex.prineto.manager.DevicesManager;
import com.talrirex.prineto.manager.MatManager;
import com.talrirex.prineto.manager.UploadAdManager;
import com.talrirex.prineto.sdk.BirdsADEngineSDK;
import com.talrirex.prineto.sdk.listener.OnRewardVideoListener;
import com.talrirex.prineto.utils.CommonUtils;

/**
 * Plays the reward video in a full-window dialog with the seconds left. Watching to the end gives
 * onReward and shows the close button; a video that fails gives ERROR_AD_VIDEO_ERROR.
 */
public class RewardVideoController {
    private RewardVideoModel.DataModel mADBean;
    private OnRewardVideoListener listener;
    private DialogView dialogView;
    private VideoView mVideoView;
    private TextView mTvTime;
    private boolean started;
    private int quartiles;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            int duration = mVideoView.getDuration();
            int position = mVideoView.getCurrentPosition();
            if (duration > 0) {
                mTvTime.setText((duration - position + 999) / 1000 + "s");
                while (quartiles < 3 && position * 4L >= duration * (quartiles + 1L)) {
                    quartiles++;
                    int w = DevicesManager.getInstance().screenWidth, h = DevicesManager.getInstance().screenHeight;
                    if (quartiles == 1) {
                        UploadAdManager.getInstance().videoStart25(w, h, mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    } else if (quartiles == 2) {
                        UploadAdManager.getInstance().videoStart50(w, h, mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    } else {
                        UploadAdManager.getInstance().videoStart75(w, h, mADBean.type, mADBean.uuid, mADBean.countdownTime);
                    }
                }
            }
            BirdsADEngineSDK.mHandler.postDelayed(this, 1000);
        }
    };

    public void rewardVideoOption(Activity activity, RewardVideoModel.DataModel data, OnRewardVideoListener listener) {
        if (data == null) {
            if (listener != null) {
                listener.onError(new ErrorMessage(ErrorCode.ERROR_MODEL_NULL, "解析数据为空"));
            }
            return;
        }
        if (TextUtils.isEmpty(data.videoUrl)) {
            if (listener != null) {
                listener.onError(new ErrorMessage(ErrorCode.ERROR_AD_PARAMS_NULL, "广告素材错误"));
            }
            return;
        }
        this.mADBean = data;
        this.listener = listener;
        int w = DevicesManager.getInstance().screenWidth, h = DevicesManager.getInstance().screenHeight;
        UploadAdManager upload = UploadAdManager.getInstance();

        dialogView = DialogManager.getInstance().initView(activity, R.layout.layout_ad_reward_video);
        mVideoView = dialogView.findViewById(R.id.mVideoView);
        mTvTime = dialogView.findViewById(R.id.mTvTime);
        ImageView mIvClose = dialogView.findViewById(R.id.mIvClose);
        TextView mTvTitle = dialogView.findViewById(R.id.mTvTitle);

        if (data.downloadApps != null && !TextUtils.isEmpty(data.downloadApps.appName)) {
            mTvTitle.setText(data.downloadApps.appName);
        }
        mTvTitle.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            CommonUtils.openAd(activity, data, 3);
            MatManager.getInstance().eventCommit(2, 3);
        });
        mIvClose.setVisibility(View.GONE);
        mIvClose.setOnClickListener(v -> {
            DialogManager.getInstance().hide(dialogView);
            if (listener != null) {
                listener.onClose();
            }
            upload.closeAd(w, h, data.type, data.uuid, data.countdownTime);
            MatManager.getInstance().eventCommit(2, 4);
        });

        final boolean[] prepared = {false};
        mVideoView.setOnPreparedListener(mp -> {
            if (prepared[0]) {
                mVideoView.start();
                BirdsADEngineSDK.mHandler.removeCallbacks(progress);
                BirdsADEngineSDK.mHandler.post(progress);
                return;
            }
            prepared[0] = true;
            started = true;
            upload.videoLoadSuccess(w, h, data.type, data.uuid, data.countdownTime);
            mVideoView.start();
            if (listener != null) {
                listener.onShow();
            }
            upload.show(w, h, data.actionType == 1 ? 0 : 1, data.type, data.uuid, data.countdownTime);
            upload.videoStart(w, h, data.type, data.uuid, data.countdownTime);
            MatManager.getInstance().eventCommit(2, 2);
            BirdsADEngineSDK.mHandler.post(progress);
        });
        mVideoView.setOnCompletionListener(mp -> {
            BirdsADEngineSDK.mHandler.removeCallbacks(progress);
            mTvTime.setVisibility(View.GONE);
            mIvClose.setVisibility(View.VISIBLE);
            upload.videoDone(mVideoView.getDuration() / 1000f, w, h, data.type, data.uuid, data.countdownTime);
            upload.videoPlayDone(w, h, data.type, data.uuid, data.countdownTime);
            if (listener != null) {
                listener.onReward();
            }
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            BirdsADEngineSDK.mHandler.removeCallbacks(progress);
            if (started) {
                upload.videoPlayError(w, h, data.type, data.uuid, data.countdownTime);
            } else {
                upload.videoLoadFail(w, h, data.type, data.uuid, data.countdownTime);
            }
            DialogManager.getInstance().hide(dialogView);
            if (listener != null) {
                listener.onError(new ErrorMessage(ErrorCode.ERROR_AD_VIDEO_ERROR, "视频播放错误:" + what));
            }
            return true;
        });
        mVideoView.setVideoURI(Uri.parse(data.videoUrl));
        DialogManager.getInstance().show(dialogView);
    }
}
