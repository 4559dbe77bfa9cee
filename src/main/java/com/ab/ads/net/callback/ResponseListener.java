package com.ab.ads.net.callback;

/**
 * 网络请求回调, by request code (ABConstants.AB_REQUEST_CODE).
 */
public interface ResponseListener {
    void response(int respType, Object data, String message, Object reflectData);

    void fail(int type, String message, int respType, Object object, Exception e);
}
