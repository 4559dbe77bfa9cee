package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * Stand-in for the Alipay SDK's pay task (not served by any registry). It takes over the H5 pay
 * page and answers at once that the payment was cancelled (code 6001, no return url): nothing
 * is ever paid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        callback.onPayResult(new H5PayResultModel("6001", ""));
        return true;
    }
}
