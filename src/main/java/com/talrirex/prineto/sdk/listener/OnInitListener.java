package com.talrirex.prineto.sdk.listener;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

/**
 * 初始化回调
 */
public interface OnInitListener {

    void onInitSuccess();

    void onInitFail(ErrorMessage errorMessage);
}
