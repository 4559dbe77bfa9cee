package com.talrirex.prineto.http;

import com.talrirex.prineto.ad.BaseConstants;
import com.talrirex.prineto.http.listener.OnHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * 广告服务接口: init, one ad request per placement (ad/full, ad/interstitial, ad/rewardVideo,
 * ad/banner, ad/feed), the event uploads (upload) and the MAT events (event).
 */
public class HttpsManager extends BaseHttps {

    private static volatile HttpsManager mInstance;

    private HttpsManager() {
    }

    public static HttpsManager getInstance() {
        if (mInstance == null) {
            synchronized (HttpsManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpsManager();
                }
            }
        }
        return mInstance;
    }

    public void init(String appId, String packageName, OnHttpListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("packageName", packageName);
        } catch (JSONException ignored) {
        }
        post("init", body, listener);
    }

    public void adFull(OnHttpListener listener) {
        ad("full", listener);
    }

    public void adInterstitial(OnHttpListener listener) {
        ad("interstitial", listener);
    }

    public void adRewardVideo(OnHttpListener listener) {
        ad("rewardVideo", listener);
    }

    public void adBanner(OnHttpListener listener) {
        ad("banner", listener);
    }

    public void adFeed(OnHttpListener listener) {
        ad("feed", listener);
    }

    private void ad(String placement, OnHttpListener listener) {
        get("ad/" + placement, Collections.singletonMap("appId", BaseConstants.APP_ID), listener);
    }

    public void channelUpload(long loadTime, long costTime, int ad_type, int pos_id, int sort_seq,
                              int ad_sub_type, float press_x, float press_y, float click_x, float click_y, float size_x, float size_y,
                              float press_width, float press_height, float radius_ratio, float press_width_ratio,
                              float shake_width_ratio, float shake_ranking, int upload_type, float threshold, float ratio,
                              float direction, float x, long dynamicOn, long displayOn, int sub_type,
                              String trans_id, float e_cpm, OnHttpListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", BaseConstants.APP_ID);
            body.put("load_time", loadTime);
            body.put("cost_time", costTime);
            body.put("ad_type", ad_type);
            body.put("pos_id", pos_id);
            body.put("sort_seq", sort_seq);
            body.put("ad_sub_type", ad_sub_type);
            body.put("press_x", press_x);
            body.put("press_y", press_y);
            body.put("click_x", click_x);
            body.put("click_y", click_y);
            body.put("size_x", size_x);
            body.put("size_y", size_y);
            body.put("press_width", press_width);
            body.put("press_height", press_height);
            body.put("radius_ratio", radius_ratio);
            body.put("press_width_ratio", press_width_ratio);
            body.put("shake_width_ratio", shake_width_ratio);
            body.put("shake_ranking", shake_ranking);
            body.put("upload_type", upload_type);
            body.put("threshold", threshold);
            body.put("ratio", ratio);
            body.put("direction", direction);
            body.put("x", x);
            body.put("dynamic_on", dynamicOn);
            body.put("display_on", displayOn);
            body.put("sub_type", sub_type);
            body.put("trans_id", trans_id);
            body.put("e_cpm", e_cpm);
        } catch (JSONException ignored) {
        }
        post("upload", body, listener);
    }

    public void eventCommit(int placement, int event, OnHttpListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", BaseConstants.APP_ID);
            body.put("placement", placement);
            body.put("event", event);
        } catch (JSONException ignored) {
        }
        post("event", body, listener);
    }
}
