package com.garbefen.topflowengine.impl;

import com.garbefen.topflowengine.entity.ErrorMessage;

/**
 * Reply of one request to the TopFlow server, on the main thread.
 */
public interface OnHttpListener {

    void onSuccess(String data);

    void onFail(ErrorMessage errorMessage);
}
