/*
 * Turns ad lifecycle events into AdApiService.commitEvent calls. Each report method fixes two
 * numbers: the ad type from the javadoc table, and an event code where request is 0, show 1, click
 * 2 and close 3. So reportBannerClick(57) sends commitEvent(57, 2, 2, this). The singleton is its
 * own HTTP listener, so each reply reaches only the log and nothing goes back to callers.
 */
package com.garbefen.topflowengine.report;

import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.impl.OnHttpListener;
import com.garbefen.topflowengine.network.AdApiService;
import com.garbefen.topflowengine.utils.L;

/**
 * Implements OnHttpListener so the single instance can serve as the callback for every
 * commitEvent.
 */
public class AdMaterialReporter implements OnHttpListener {

    private AdMaterialReporter() {
    }

    /**
     * volatile for the double-checked locking in getInstance, so no thread sees a partly built
     * instance.
     */
    private static volatile AdMaterialReporter instance;

    public static AdMaterialReporter getInstance() {

        if (instance == null) {
            synchronized (AdMaterialReporter.class) {
                if (instance == null) {
                    instance = new AdMaterialReporter();
                }
            }
        }

        return instance;
    }

    /**
     * 广告材料活跃
     * type:
     * * 2 banner
     * * 1 插屏
     * * 0 开屏
     * * 3 激励
     * * 4 原生
     */

    public void reportFullRequest(int adMaterialId) {
        // Argument order is material id, ad type, event code; the four full-screen methods differ
        // only in the last.
        AdApiService.getInstance().commitEvent(adMaterialId, 0, 0, this);
    }

    public void reportFullShow(int adMaterialId) {
        AdApiService.getInstance().commitEvent(adMaterialId, 0, 1, this);
    }

    public void reportFullClick(int adMaterialId) {
        AdApiService.getInstance().commitEvent(adMaterialId, 0, 2, this);
    }

    public void reportFullClose(int adMaterialId) {
        AdApiService.getInstance().commitEvent(adMaterialId, 0, 3, this);
    }

    public void reportInterstitialRequest(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 1, 0, this);
    }

    public void reportInterstitialShow(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 1, 1, this);
    }

    public void reportInterstitialClick(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 1, 2, this);
    }

    public void reportInterstitialClose(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 1, 3, this);
    }

    public void reportBannerRequest(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 2, 0, this);
    }

    public void reportBannerShow(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 2, 1, this);
    }

    public void reportBannerClick(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 2, 2, this);
    }

    public void reportBannerClose(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 2, 3, this);
    }

    public void reportRewardRequest(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 3, 0, this);
    }

    public void reportRewardShow(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 3, 1, this);
    }

    public void reportRewardClick(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 3, 2, this);
    }

    public void reportRewardClose(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 3, 3, this);
    }

    public void reportFeedRequest(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 4, 0, this);
    }

    public void reportFeedShow(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 4, 1, this);
    }

    public void reportFeedClick(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 4, 2, this);
    }

    public void reportFeedClose(int adMaterialId) {

        AdApiService.getInstance().commitEvent(adMaterialId, 4, 3, this);
    }


    /**
     * The reply body is logged under tag adMat without checking its code, so a rejected event
     * shows up only in the log.
     */
    @Override
    public void onSuccess(String data) {

        L.i("adMat", "MAT:" + data);
    }

    @Override
    public void onFail(ErrorMessage errorMessage) {

        // Failures are logged and dropped; no retry is made.
        L.e("adMat", "MAT:" + errorMessage.toString());
    }
}
