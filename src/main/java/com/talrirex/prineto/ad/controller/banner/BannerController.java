package com.talrirex.prineto.ad.controller.banner;

import android.app.Activity;

import com.talrirex.prineto.ad.model.ad.BannerModel;
import com.talrirex.prineto.sdk.listener.OnBannerListener;

public class BannerController {

    public void bannerOption(Activity activity, BannerModel mADBean, OnBannerListener listener) {

    }

}
