/*
 * Callback pair through which init reports either success or a failure described by an
 * ErrorMessage.
 */
package com.prineto.taskcentersdk.open.listener;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

public interface OnTaskCenterInitListener {
    /**
     * 初始化成功回调
     */
    void initSuccess();

    /**
     * 初始化失败回调
     * @param errorMessage 错误信息
     */
    void initFail(ErrorMessage errorMessage);
}
