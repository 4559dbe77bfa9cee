package com.calsator.libs.callback;

import com.calsator.libs.config2.InitItemInfo;

public interface AdLoadCallback {
    /**
     * 加载完成回调
     */
    void onLoaded(InitItemInfo itemInfo);
    /**
     * These are load-stage events: onLoaded delivers item info, with no show or dismiss events.
     */
    void onError(int errorCode, String errorMsg);
    void onStart();
    void onClick();
    boolean onIntercept(boolean isDownLoadType);
}
