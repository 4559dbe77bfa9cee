package com.rennolix.tjp.biyingniao.utils;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;

/**
 * The answer of a Biyingniao request, on the main thread: one of success (the clients call the
 * two-argument form), failure or authorisation failure, then onComplete.
 */
public interface BynHttpCallback {

    void onSuccessCallback(String url, BynBaseModel model);

    void onSuccessCallback(String data);

    void onFailureCallback(int code, String msg);

    void onAuthorizationFailureCallback();

    void onComplete();
}
