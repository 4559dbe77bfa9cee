package com.ab.ads.abadinterface.listener;

/**
 * 下载确认弹框回调
 */
public interface ABAdDialogListener {
    void onDialogShow();

    void onDialogCancel();

    void onDialogComfirm();
}
