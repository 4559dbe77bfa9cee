/*
 * Keeps the ad configuration JSON in preferences and turns it into an AdConfig. saveResultJson and
 * getResultJson both go through PreferenceHelper under one key, so PreferenceHelper.init must have
 * run before either is called. parseTopFlowConfig reads the top-level switches and names, then the
 * integer list under mPlatform, then one PlatformConfig for each platform entry together with its
 * ad-slot id lists. It returns an AdConfig in every JSONException case: fields read before the
 * failure stay filled and the rest keep their defaults.
 */
package com.garbefen.topflowengine.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garbefen.topflowengine.config.AdConfig;

public class ResultJsonUtils {

    /**
     * 保存广告配置信息的Json字符串
     */
    public static void saveResultJson(String json) {
        // Null or empty input is ignored, so it never overwrites a configuration saved earlier.
        if (!TextUtils.isEmpty(json)) {
            PreferenceHelper.getInstance().putString("keyResultJson", json);
        }
    }

    /**
     * 获取广告配置字符串
     */
    public static String getResultJson() {
        // Returns an empty string when nothing has been saved, which is PreferenceHelper's default
        // for a missing key.
        return PreferenceHelper.getInstance().getString("keyResultJson");
    }

    /**
     * 解析广告配置信息
     * 所有的广告平台，AppId，AppKey，权重等，都是靠这个解析
     */
    public static AdConfig parseTopFlowConfig(String json) {
        AdConfig adConfig = new AdConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The opt readers do not throw on a missing key: they give false, an empty string or 0
            // instead. An empty object {} therefore yields a config with every switch off and
            // empty names.
            adConfig.debug = jsonObject.optBoolean("debug");
            adConfig.mat = jsonObject.optBoolean("mat");
            adConfig.openFull = jsonObject.optBoolean("openFull");
            adConfig.openInterstitial = jsonObject.optBoolean("openInterstitial");
            adConfig.openBanner = jsonObject.optBoolean("openBanner");
            adConfig.openFeed = jsonObject.optBoolean("openFeed");
            adConfig.openVideo = jsonObject.optBoolean("openVideo");
            adConfig.openGame = jsonObject.optBoolean("openGame");
            adConfig.appName = jsonObject.optString("appName");
            adConfig.packageName = jsonObject.optString("packageName");
            adConfig.sha1 = jsonObject.optString("sha1");
            adConfig.algorithm = jsonObject.optInt("algorithm");
            // The JSON key reStartCount feeds retryLimit; when the key is absent the limit is 0.
            adConfig.retryLimit = jsonObject.optInt("reStartCount");
            // "mPlatform" and "platform" must be present as arrays. getJSONArray throws
            // JSONException otherwise, which is caught below.
            JSONArray mPlatformArray = jsonObject.getJSONArray("mPlatform");
            List<Integer> mPlatform = new ArrayList<>();
            for (int i = 0; i < mPlatformArray.length(); i++) {
                // Each element is cast straight to Integer, so the array must hold whole numbers.
                // For example, [1, 3] gives platformIds [1, 3].
                mPlatform.add((Integer) mPlatformArray.get(i));
            }
            adConfig.platformIds = mPlatform;
            JSONArray platformArray = jsonObject.getJSONArray("platform");
            List<AdConfig.PlatformConfig> platformConfigsList = new ArrayList<>();
            for (int i = 0; i < platformArray.length(); i++) {
                AdConfig.PlatformConfig platformConfig = new AdConfig.PlatformConfig();
                // Each platform entry is cast to JSONObject. Its tag becomes platformId, and
                // weight is 0 when absent.
                JSONObject obj = (JSONObject) platformArray.get(i);
                platformConfig.platformId = obj.optInt("tag");
                platformConfig.appId = obj.optString("app_id");
                platformConfig.appKey = obj.optString("app_key");
                platformConfig.weight = obj.optInt("weight");
                JSONArray full = null;
                // Calling has and then optJSONArray leaves the local null in two cases: the key is
                // absent, or its value is not an array. Either way that id list is skipped below.
                if (obj.has("full_id")) {
                    full = obj.optJSONArray("full_id");
                }
                JSONArray feed = null;
                if (obj.has("feed_id")) {
                    feed = obj.optJSONArray("feed_id");
                }
                JSONArray interstitial = null;
                if (obj.has("interstitial_id")) {
                    interstitial = obj.optJSONArray("interstitial_id");
                }
                JSONArray draw = null;
                if (obj.has("draw_id")) {
                    draw = obj.optJSONArray("draw_id");
                }
                JSONArray video = null;
                if (obj.has("video_id")) {
                    video = obj.optJSONArray("video_id");
                }
                JSONArray banner = null;
                if (obj.has("banner_id")) {
                    banner = obj.optJSONArray("banner_id");
                }
                List<String> fullId = new ArrayList<>();
                List<String> feedId = new ArrayList<>();
                List<String> interstitialId = new ArrayList<>();
                List<String> drawId = new ArrayList<>();
                List<String> videoId = new ArrayList<>();
                List<String> bannerId = new ArrayList<>();
                // An id list is assigned only when its array has elements. For example, "full_id":
                // ["a", "b"] sets fullIds to [a, b], while [] or a missing key leaves fullIds at
                // AdConfig's default. The same rule applies to all six lists, and each element is
                // cast to String.
                if (full != null && full.length() != 0) {
                    for (int f = 0; f < full.length(); f++) {
                        fullId.add((String) full.get(f));
                    }
                    platformConfig.fullIds = fullId;
                }
                if (feed != null && feed.length() != 0) {
                    for (int f = 0; f < feed.length(); f++) {
                        feedId.add((String) feed.get(f));
                    }
                    platformConfig.feedIds = feedId;
                }
                if (interstitial != null && interstitial.length() != 0) {
                    for (int f = 0; f < interstitial.length(); f++) {
                        interstitialId.add((String) interstitial.get(f));
                    }
                    platformConfig.interstitialIds = interstitialId;
                }
                if (draw != null && draw.length() != 0) {
                    for (int f = 0; f < draw.length(); f++) {
                        drawId.add((String) draw.get(f));
                    }
                    platformConfig.drawIds = drawId;
                }
                if (video != null && video.length() != 0) {
                    for (int f = 0; f < video.length(); f++) {
                        videoId.add((String) video.get(f));
                    }
                    platformConfig.videoIds = videoId;
                }
                if (banner != null && banner.length() != 0) {
                    for (int f = 0; f < banner.length(); f++) {
                        bannerId.add((String) banner.get(f));
                    }
                    platformConfig.bannerIds = bannerId;
                }
                platformConfigsList.add(platformConfig);
            }
            // Assigned only after every platform entry parsed. If one entry fails, platformIds is
            // already set but platformConfigs keeps its default.
            adConfig.platformConfigs = platformConfigsList;
        } catch (JSONException e) {
            // The error is logged and parsing stops at the failing key. The partly filled adConfig
            // is still returned below.
            L.e("Json Error:" + e.toString());
            e.printStackTrace();
        }
        return adConfig;
    }
}
