/*
 * Service that takes a FlashBean and an AdReporter from the start intent and hands the model the
 * bean builds to dispatch in the base class; without a bean it stops itself.
 */
package com.calsator.libs.service;

import android.content.Intent;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.report.AdReporter;

public class BannerService extends BaseAdService {
    private FlashBean bean;
    private AdReporter event;

    private void dispatchAd() {
        if (bean == null) {
            stopSelf();
            return;
        }
        dispatch(bean.getAiScanAdModel(event));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent the previously stored bean and reporter are reused.
        if (intent != null) {
            bean = (FlashBean) intent.getSerializableExtra("bean");
            event = (AdReporter) intent.getSerializableExtra("event");
        }
        dispatchAd();
        return super.onStartCommand(intent, flags, startId);
    }

}
