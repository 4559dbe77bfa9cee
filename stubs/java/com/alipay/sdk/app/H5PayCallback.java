package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * Stand-in for the Alipay SDK's H5 pay result callback.
 */
public interface H5PayCallback {

    void onPayResult(H5PayResultModel result);
}
