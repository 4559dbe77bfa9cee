package com.talrirex.prineto.http.listener;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

/**
 * Reply of one request to the ad server, on the main thread.
 */
public interface OnHttpListener {

    void onSuccess(String result);

    void onFail(ErrorMessage errorMessage);
}
