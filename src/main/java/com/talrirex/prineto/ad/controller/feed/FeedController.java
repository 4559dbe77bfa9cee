/*
 * Builds a feed-style ad card (image, title, short text) inside a container the caller supplies,
 * with a click and close flow like the banner's. feedOption rejects a missing model or a missing
 * picture list through the listener's onError and returns before touching the layout. It then
 * fills the card, wires the card click to the listener and CommonUtils.openAd, and wires the close
 * icon to remove the card and report closeAd. The container is cleared, the card is added, and the
 * show is reported to the listener and UploadAdManager.
 */
package com.talrirex.prineto.ad.controller.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.prineto.taskcentersdk.util.ImageUtils;
import com.talrirex.prineto.R;
import com.talrirex.prineto.ad.ErrorCode;
import com.talrirex.prineto.ad.model.ad.FeedModel;
import com.talrirex.prineto.ad.model.ad.FullModel;
import com.talrirex.prineto.manager.UploadAdManager;
import com.talrirex.prineto.sdk.listener.OnFeedListener;
import com.talrirex.prineto.utils.CommonUtils;

public class FeedController {

    public void feedOption(Activity activity, FrameLayout layout, FeedModel mADBean, OnFeedListener listener) {
        // Null model and null data share one error path; the listener is optional throughout.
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
        View view = activity.getLayoutInflater().inflate(R.layout.layout_ad_feed, layout, false);
        ImageView mIvImg = view.findViewById(R.id.mIvImg);
        TextView mTvTitle = view.findViewById(R.id.mTvTitle);
        TextView mTvContent = view.findViewById(R.id.mTvContent);
        ImageUtils.loadImage(activity, data.pictureUrls.get(0), mIvImg);
        // The title and brief are set only when an app name is present. Otherwise both text views
        // keep whatever the layout defines.
        if (data.downloadApps != null && !TextUtils.isEmpty(data.downloadApps.appName)) {
            mTvTitle.setText(data.downloadApps.appName);
            mTvContent.setText(data.downloadApps.appBrief);
        }
        // The whole card is clickable, unlike the banner, where only the image is. mIvClose is a
        // child with its own listener, so a tap on it closes the card and does not run this
        // handler.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            CommonUtils.openAd(activity, data, 3);
        });
        // Closing removes only this card, so anything added to the container later stays.
        view.findViewById(R.id.mIvClose).setOnClickListener(v -> {
            layout.removeView(view);
            if (listener != null) {
                listener.onClose();
            }
            UploadAdManager.getInstance().closeAd(layout.getWidth(), layout.getHeight(), data.type, data.uuid, data.countdownTime);
        });
        layout.removeAllViews();
        layout.addView(view);
        if (listener != null) {
            listener.onShow();
        }
        // The size is read after addView, but it is 0 until the container has been laid out.
        // actionType 1 is reported as 0 and any other value as 1.
        UploadAdManager.getInstance().show(layout.getWidth(), layout.getHeight(), data.actionType == 1 ? 0 : 1,
                data.type, data.uuid, data.countdownTime);
    }

}
