package com.rennolix.tjp.yunzhong.utils;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;

/**
 * The answer of a Yunzhong request, on the main thread: one of success (the clients call the
 * two-argument form), failure or authorisation failure, then onComplete.
 */
public interface YzHttpCallback {

    void onSuccessCallback(String url, YzBaseModel model);

    void onSuccessCallback(String data);

    void onFailureCallback(int code, String msg);

    void onAuthorizationFailureCallback();

    void onComplete();
}
