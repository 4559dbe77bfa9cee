/*
 * Builds a one-image banner ad inside a container the caller supplies, and wires up its click and
 * close buttons. bannerOption checks the model and inflates the banner layout. It then loads the
 * first picture URL, replaces whatever the container held, and tells the listener and
 * UploadAdManager that the ad was shown. A click goes to the listener and then to
 * CommonUtils.openAd. Closing removes only this banner view, then reports through the listener and
 * UploadAdManager.closeAd.
 */
package com.talrirex.prineto.ad.controller.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.prineto.taskcentersdk.util.ImageUtils;
import com.talrirex.prineto.R;
import com.talrirex.prineto.ad.ErrorCode;
import com.talrirex.prineto.ad.model.ad.BannerModel;
import com.talrirex.prineto.ad.model.ad.FullModel;
import com.talrirex.prineto.manager.UploadAdManager;
import com.talrirex.prineto.sdk.listener.OnBannerListener;
import com.talrirex.prineto.utils.CommonUtils;

public class BannerController {

    public void bannerOption(Activity activity, FrameLayout layout, BannerModel mADBean, OnBannerListener listener) {
        // A null model and a model with null data both end in the same ERROR_MODEL_NULL callback.
        // The listener may be null, so every callback is guarded.
        FullModel.DataModel data = mADBean == null ? null : mADBean.data;
        if (data == null) {
            if (listener != null) {
                listener.onError(new ErrorMessage(ErrorCode.ERROR_MODEL_NULL, "解析数据为空"));
            }
            return;
        }
        if (data.pictureUrls == null || data.pictureUrls.size() == 0) {
            if (listener != null) {
                listener.onError(new ErrorMessage(ErrorCode.ERROR_AD_PARAMS_NULL, "广告素材错误"));
            }
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.layout_ad_banner, layout, false);
        ImageView mIvImg = view.findViewById(R.id.mIvImg);
        ImageUtils.loadImage(activity, data.pictureUrls.get(0), mIvImg);
        mIvImg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            CommonUtils.openAd(activity, data, 3);
        });
        view.findViewById(R.id.mIvClose).setOnClickListener(v -> {
            layout.removeView(view);
            if (listener != null) {
                listener.onClose();
            }
            UploadAdManager.getInstance().closeAd(layout.getWidth(), layout.getHeight(), data.type, data.uuid, data.countdownTime);
        });
        // Clearing the container first means it only ever holds this ad.
        layout.removeAllViews();
        layout.addView(view);
        if (listener != null) {
            listener.onShow();
        }
        // The container size is read after the view is added, but it is 0 if the container has not
        // been laid out yet. actionType 1 is sent as 0 and every other value as 1, so actionType 2
        // reports 1.
        UploadAdManager.getInstance().show(layout.getWidth(), layout.getHeight(), data.actionType == 1 ? 0 : 1,
                data.type, data.uuid, data.countdownTime);
    }

}
