package com.talrirex.prineto.json;

import com.google.gson.Gson;
import com.talrirex.prineto.ad.model.ad.BannerModel;
import com.talrirex.prineto.ad.model.ad.FeedModel;
import com.talrirex.prineto.ad.model.ad.FullModel;
import com.talrirex.prineto.ad.model.ad.InterstitialModel;
import com.talrirex.prineto.ad.model.ad.RewardVideoModel;
import com.talrirex.prineto.sdk.listener.OnBannerListener;
import com.talrirex.prineto.sdk.listener.OnFeedListener;
import com.talrirex.prineto.sdk.listener.OnFullListener;
import com.talrirex.prineto.sdk.listener.OnInterstitialListener;
import com.talrirex.prineto.sdk.listener.OnRewardVideoListener;

/**
 * Turns the ad server's replies into models. A reply that does not parse throws; the caller,
 * which holds the same listener, reports it.
 */
public class ADJson {

    private static final Gson GSON = new Gson();

    public static FullModel fixFullJson(String json, OnFullListener listener) {
        return GSON.fromJson(json, FullModel.class);
    }

    public static InterstitialModel fixInterstitialJson(String json, OnInterstitialListener listener) {
        return GSON.fromJson(json, InterstitialModel.class);
    }

    public static RewardVideoModel fixRewardVideoJson(String json, OnRewardVideoListener listener) {
        return GSON.fromJson(json, RewardVideoModel.class);
    }

    public static BannerModel fixBannerJson(String json, OnBannerListener listener) {
        return GSON.fromJson(json, BannerModel.class);
    }

    public static FeedModel fixFeedJson(String json, OnFeedListener listener) {
        return GSON.fromJson(json, FeedModel.class);
    }
}
