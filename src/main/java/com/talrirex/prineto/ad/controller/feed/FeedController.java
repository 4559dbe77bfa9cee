package com.talrirex.prineto.ad.controller.feed;

import android.app.Activity;

import com.talrirex.prineto.ad.model.ad.FeedModel;
import com.talrirex.prineto.sdk.listener.OnFeedListener;

public class FeedController {

    public void feedOption(Activity activity, FeedModel mADBean, OnFeedListener listener) {

    }

}
