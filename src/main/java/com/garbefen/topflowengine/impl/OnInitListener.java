package com.garbefen.topflowengine.impl;

import com.garbefen.topflowengine.entity.ErrorMessage;

/**
 * 初始化回调
 */
public interface OnInitListener {

    void onSuccess();

    void onFail(ErrorMessage errorMessage);
}
