package com.calsator.libs.callback;

import com.calsator.libs.config2.InitItemInfo;

public interface AdLoadCallback {
    /**
     * 加载完成回调
     */
    void onLoaded(InitItemInfo itemInfo);
    void onError(int errorCode, String errorMsg);
    /**
     * The splash ad was dismissed (closed, or left for the ad's own page); called at most once.
     */
    void onStart();
    void onClick();
    boolean onIntercept(boolean isDownLoadType);
}
