/*
 * Builds ad-event reports and sends them to HttpsManager's channelUpload. Each public method picks
 * an event code from the nested UPLOAD table. It fills a 28-argument call with the caller's
 * values, and puts NO in every slot that event does not carry. The private channelUpload passes
 * everything to HttpsManager with this shared singleton as the callback, and onSuccess or onFail
 * only log the outcome.
 */
package com.talrirex.prineto.manager;

import com.talrirex.prineto.http.HttpsManager;
import com.talrirex.prineto.http.listener.OnHttpListener;
import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.utils.L;

/**
 * Implementing OnHttpListener lets the one instance be the callback for every request. No
 * per-request state is kept, so a callback cannot tell which event it is answering.
 */
public class UploadAdManager implements OnHttpListener {

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see a non-null reference to a partly constructed object.
     */
    private static volatile UploadAdManager mInstance = null;
    /**
     * Filler for slots an event does not use. In long and float slots the int widens to -999L or
     * -999.0f. It is public, so callers can pass it for values they lack, such as a click without
     * coordinates.
     */
    public static final int NO = -999;

    private UploadAdManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating one.
     */
    public static UploadAdManager getInstance() {
        if (mInstance == null) {
            synchronized (UploadAdManager.class) {
                if (mInstance == null) {
                    mInstance = new UploadAdManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Show is the only event besides click that sends a caller-supplied sort_seq. The download,
     * install, video and other simple events put a fixed 0 in that sixth slot.
     */
    public void show(int adType, int posId, int sort_seq, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, sort_seq, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_SHOW, NO, NO, NO, NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    /**
     * Arguments are forwarded by position, not by name. For example, width lands in press_x,
     * down_x in click_x, up_x in size_x, w in radius_ratio, sub_type in ad_sub_type and
     * sub_sub_type in sub_type. Most slots are floats, so a reordering here still compiles and
     * silently shifts values.
     */
    public void click(int adType, int posId, int sort_seq, int sub_type, float width, float height, float down_x, float down_y,
                      float up_x, float up_y, float size_x, float size_y, float w, float h, float radius_ratio,
                      float press_width_ratio, float threshold, float ratio, float direction, float x,
                      int sub_sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, adType, posId, sort_seq, sub_type, width, height, down_x, down_y, up_x, up_y, size_x, size_y,
                w, h, radius_ratio, press_width_ratio, UPLOAD.UPLOAD_CLICK, threshold, ratio, direction,
                x, NO, NO, sub_sub_type, trans_id, e_cpm);
    }

    /**
     * The download, install, open-app, close, error and deeplink methods below share this exact
     * shape and differ only in the event code. A new simple event can copy one of them and swap in
     * its UPLOAD constant.
     */
    public void downloadStart(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, UPLOAD.UPLOAD_DOWNLOAD_START, NO, NO, NO, NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    public void downloadDone(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, UPLOAD.UPLOAD_DOWNLOAD_DONE, NO, NO, NO, NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    public void installStart(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, UPLOAD.UPLOAD_INSTALL_START, NO, NO, NO, NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    public void installDone(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, UPLOAD.UPLOAD_INSTALL_DONE, NO, NO, NO, NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    public void openApp(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, UPLOAD.UPLOAD_OPEN_APP, NO, NO, NO, NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    public void closeAd(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, UPLOAD.UPLOAD_CLOSE_AD, NO, NO, NO, NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    public void downloadError(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, UPLOAD.UPLOAD_DOWNLOAD_ERROR, NO, NO, NO, NO, NO, NO,
                sub_type, trans_id, e_cpm);
    }

    public void deeplinkSuccess(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, UPLOAD.UPLOAD_LINK_SUCCESS, NO, NO, NO, NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    public void deeplinkFail(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO, NO, NO, NO, NO, NO,
                NO, NO, NO, UPLOAD.UPLOAD_LINK_ERROR, NO, NO, NO, NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    public void videoStart(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        // Video start and quartile events send 0 in the first slot, where most other events send NO.
        channelUpload(0, NO, NO, adType, posId, 0, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_VIDEO_START, NO, NO, NO, NO,
                NO, NO, sub_type, trans_id, e_cpm);
    }

    public void videoStart25(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(0, NO, NO, adType, posId, 0, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_VIDEO_25, NO, NO, NO, NO,
                NO, NO, sub_type, trans_id, e_cpm);
    }

    public void videoStart50(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(0, NO, NO, adType, posId, 0, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_VIDEO_50, NO, NO, NO, NO,
                NO, NO, sub_type, trans_id, e_cpm);
    }

    public void videoStart75(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(0, NO, NO, adType, posId, 0, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_VIDEO_75, NO, NO, NO, NO,
                NO, NO, sub_type, trans_id, e_cpm);
    }

    /**
     * The float duration is cast to long, which drops the fraction toward zero. For example, 12.7f
     * is sent as 12 and 0.9f as 0.
     */
    public void videoDone(float time, int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload((long) time, NO, NO, adType, posId, 0, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_VIDEO_DONE, NO, NO, NO,
                NO, NO, NO, sub_type, trans_id, e_cpm);
    }

    /**
     * Load and play-result video events send NO in the first slot, unlike videoStart and the
     * quartile events, which send 0 there.
     */
    public void videoLoadSuccess(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_VIDEO_LOAD_SUCCESS, NO, NO, NO, NO,
                NO, NO, sub_type, trans_id, e_cpm);
    }

    public void videoLoadFail(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_VIDEO_LOAD_FAIL, NO, NO, NO, NO,
                NO, NO, sub_type, trans_id, e_cpm);
    }

    public void videoPlayError(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_VIDEO_PLAY_ERROR, NO, NO, NO, NO,
                NO, NO, sub_type, trans_id, e_cpm);
    }

    public void videoPlayDone(int adType, int posId, int sub_type, String trans_id, float e_cpm) {
        channelUpload(NO, NO, NO, adType, posId, 0, NO, NO, NO, NO,
                NO, NO, NO, NO, NO, NO, NO, NO, UPLOAD.UPLOAD_PLAY_DONE, NO, NO, NO, NO,
                NO, NO, sub_type, trans_id, e_cpm);
    }

    /**
     * This is the only path to HttpsManager, and it always passes this singleton as the listener.
     * The parameter list must keep the same order as HttpsManager.channelUpload, because nearly
     * all adjacent slots share a type and a swap would not be caught by the compiler.
     */
    private void channelUpload(long loadTime, long costTime, int ad_type, int pos_id, int sort_seq,
                               int ad_sub_type, float press_x, float press_y, float click_x, float click_y, float size_x, float size_y,
                               float press_width, float press_height, float radius_ratio, float press_width_ratio,
                               float shake_width_ratio, float shake_ranking, int upload_type, float threshold, float ratio,
                               float direction, float x, long dynamicOn, long displayOn, int sub_type,
                               String trans_id, float e_cpm) {
        HttpsManager.getInstance().channelUpload(loadTime, costTime, ad_type, pos_id, sort_seq, ad_sub_type, press_x,
                press_y, click_x, click_y, size_x, size_y, press_width, press_height, radius_ratio, press_width_ratio,
                shake_width_ratio, shake_ranking, upload_type, threshold, ratio, direction,
                x, dynamicOn, displayOn, sub_type, trans_id, e_cpm, this);
    }

    @Override
    public void onSuccess(String json) {
        // Success is only logged. The response JSON is not parsed or stored.
        L.e("收益上报成功：" + json);
    }

    @Override
    public void onFail(ErrorMessage errorMessage) {
        // A failed report is logged and then dropped, because nothing here retries or queues it.
        L.e("收益上报失败：" + errorMessage.toString());
    }

    /**
     * Each value is sent as upload_type, so changing a number changes what the server receives.
     * The numbering has gaps and is not in declaration order, so look codes up by name. Several
     * constants, such as UPLOAD_ECP_UPLOAD and the skip, mute and scroll codes, have no sending
     * method in this class.
     */
    private static class UPLOAD {
        public static final int UPLOAD_SHOW = 1;
        public static final int UPLOAD_CLICK = 2;
        public static final int UPLOAD_DOWNLOAD_START = 3;
        public static final int UPLOAD_DOWNLOAD_DONE = 4;
        public static final int UPLOAD_INSTALL_START = 5;
        public static final int UPLOAD_INSTALL_DONE = 6;
        public static final int UPLOAD_OPEN_APP = 7;
        public static final int UPLOAD_CLOSE_AD = 8;
        public static final int UPLOAD_DOWNLOAD_ERROR = 9;
        /**
         * The deeplink success code is 17 and the error code is 16, the reverse of the order they
         * are declared in.
         */
        public static final int UPLOAD_LINK_SUCCESS = 17;
        public static final int UPLOAD_LINK_ERROR = 16;
        public static final int UPLOAD_ECP_UPLOAD = 15;
        public static final int UPLOAD_VIDEO_START = 31;
        public static final int UPLOAD_VIDEO_25 = 32;
        public static final int UPLOAD_VIDEO_50 = 33;
        public static final int UPLOAD_VIDEO_75 = 34;
        public static final int UPLOAD_VIDEO_DONE = 35;
        public static final int UPLOAD_VIDEO_SKIP = 36; //跳过广告
        public static final int UPLOAD_VIDEO_FULL = 37; //全屏播放
        public static final int UPLOAD_VIDEO_EXIT_FULL = 38; //退出全屏播放
        public static final int UPLOAD_VIDEO_LOAD_SUCCESS = 39;
        public static final int UPLOAD_VIDEO_LOAD_FAIL = 40;
        public static final int UPLOAD_VIDEO_MUTE = 41; //开启静音
        public static final int UPLOAD_VIDEO_UN_MUTE = 42; //关闭静音
        public static final int UPLOAD_VIDEO_PAUSE = 43; //播放暂停
        public static final int UPLOAD_VIDEO_RESUME = 44; //播放恢复
        public static final int UPLOAD_VIDEO_PLAY_ERROR = 45;
        public static final int UPLOAD_VIDEO_RESTART = 46; //重新开始播放
        public static final int UPLOAD_VIDEO_TOP_SCROLL = 47; //播放中页面上滑
        public static final int UPLOAD_VIDEO_BOTTOM_SCROLL = 48; //播放中页面下滑
        /**
         * UPLOAD_PLAY_DONE (49) is a separate code from UPLOAD_VIDEO_DONE (35). videoPlayDone
         * sends 49, while videoDone sends 35 together with a duration.
         */
        public static final int UPLOAD_PLAY_DONE = 49; //播放结束
    }
}
