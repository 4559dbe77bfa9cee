package com.ab.ads;

import com.ab.ads.entity.AdReportListener;

/**
 * 一次广告请求 and its callback.
 */
public class AdRequest {

    public interface Callback {
        void onSuccess(AdRequest request);

        void onFailure(AdRequest request, int error, String message);

        void onResponse(int status, String jsonResponse);

        void onStart();
    }

    protected final Callback callback;
    private AdReportListener reportListener;

    public AdRequest(Callback callback) {
        this.callback = callback;
    }

    public AdReportListener getReportListener() {
        return reportListener;
    }

    protected void setReportListener(AdReportListener reportListener) {
        this.reportListener = reportListener;
    }
}
