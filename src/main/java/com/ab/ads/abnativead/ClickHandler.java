package com.ab.ads.abnativead;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ab.ads.AdRequest;
import com.ab.ads.AdapterMakerRegistry;
import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.entity.DeviceIdentity;
import com.ab.ads.net.AdHttp;
import com.bellalor.commonlib.utils.ABConstants;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告请求与追踪 on the ad server: fetches the ads of one or more placements (AD_GET), and
 * sends their impression (AD_IMPRESSION) and click (AD_CLICK) tracking. The server answers
 * {"code":0,"msg":"...","data":{"ads":[{"placementId":"...", ABAdData fields}]}}.
 */
public class ClickHandler extends AdRequest {
    private final ArrayList<String> placementIds;
    private final boolean linkage;
    private final List<ABAdNative> nativeAdList = new ArrayList<>();
    private final List<ABAdNativeExpress> nativeExpressAdList = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ClickHandler(Context context, ArrayList<String> placementIds, boolean linkage, Callback callback) {
        super(callback);
        this.placementIds = placementIds;
        this.linkage = linkage;
    }

    public List<ABAdNative> getNativeAdList() {
        return nativeAdList;
    }

    public List<ABAdNativeExpress> getNativeExpressAdList() {
        return nativeExpressAdList;
    }

    /**
     * Fetches the ads; each ad it gets reports its tracking through a tracker of its own, so
     * {@code tracker} (the loader itself, as the callers pass it) is not used.
     */
    public void loadAd(final ClickHandler tracker, ABAdSlot slot, AdReportListener reportListener) {
        setReportListener(reportListener);
        callback.onStart();
        final JSONObject body = new JSONObject();
        try {
            body.put("appId", AbAdConfigManager.getInstance().getAbAppid());
            body.put("placementIds", new JSONArray(placementIds));
            body.put("linkage", linkage);
            body.put("adCount", slot.getAdCount());
            body.put("width", slot.getWidth());
            body.put("height", slot.getHeight());
            body.put("userId", ABAdSDKManager.getInstance().getUserId());
            body.put("oaid", DeviceIdentity.getInstance().getOaid());
            body.put("imei", DeviceIdentity.getInstance().getImei());
        } catch (JSONException e) {
            // put never fails for these values
        }
        final String url = ABConstants.BASE_URL + "ad/get";
        AdHttp.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = AdHttp.request(url, body.toString());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(200, response);
                            onAds(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ClickHandler.this, ABConstants.AB_NET_ERROR_CODE.NET, e.toString());
                        }
                    });
                }
            }
        });
    }

    private void onAds(String response) {
        JSONArray ads;
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code", -1) != 0) {
                callback.onFailure(this, ABConstants.AB_NET_ERROR_CODE.CODE, json.optString("msg"));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            ads = data == null ? null : data.optJSONArray("ads");
        } catch (JSONException e) {
            callback.onFailure(this, ABConstants.AB_NET_ERROR_CODE.JON, e.toString());
            return;
        }
        if (ads == null || ads.length() == 0) {
            callback.onFailure(this, AdapterMakerRegistry.NO_AD_CODE, AdapterMakerRegistry.NO_AD_MESSAGE);
            return;
        }
        Gson gson = new Gson();
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            ABAdData data = gson.fromJson(ad.toString(), ABAdData.class);
            ABAdNative nativeAd = new ABAdNative();
            ABAdNativeExpress expressAd = new ABAdNativeExpress();
            // each ad gets a tracker of its own, which finds only this ad's creative
            ClickHandler unit = new ClickHandler(null, placementIds, linkage, callback);
            unit.nativeAdList.add(nativeAd);
            for (ABAdNative a : new ABAdNative[]{nativeAd, expressAd}) {
                a.setPlacementId(ad.optString("placementId"));
                a.setAbAdData(data);
                a.setAbAdNativeUnit(unit);
            }
            nativeAdList.add(nativeAd);
            nativeExpressAdList.add(expressAd);
        }
        callback.onSuccess(this);
    }

    private ABAdData find(String placementId) {
        for (ABAdNative ad : nativeAdList) {
            if (placementId != null && placementId.equals(ad.getPlacementId())) {
                return ad.getAbAdData();
            }
        }
        return null;
    }

    /**
     * Impression tracking of the ad shown for a placement.
     */
    public void reportShow(ViewGroup container, String placementId, AdReportListener reportListener) {
        JSONObject body = track(placementId);
        AdHttp.send(ABConstants.BASE_URL + "ad/impression", body.toString());
    }

    /**
     * Click tracking: which part was clicked (ClickType flag), its size and the touch points.
     */
    public void reportClick(String placementId, AdReportListener reportListener, int flag, int width, int height,
                            int downX, int downY, int upX, int upY) {
        JSONObject body = track(placementId);
        try {
            body.put("flag", flag);
            body.put("width", width);
            body.put("height", height);
            body.put("downX", downX);
            body.put("downY", downY);
            body.put("upX", upX);
            body.put("upY", upY);
        } catch (JSONException e) {
            // put never fails for ints
        }
        AdHttp.send(ABConstants.BASE_URL + "ad/click", body.toString());
    }

    /**
     * @return the click tracking url a landing page reports its download clicks to
     */
    public String getClickUrl(String placementId) {
        ABAdData data = find(placementId);
        return Uri.parse(ABConstants.BASE_URL + "ad/click").buildUpon()
                .appendQueryParameter("placementId", placementId)
                .appendQueryParameter("creativeUid", data == null ? "" : data.getCreativeUid())
                .appendQueryParameter("flag", "landing")
                .build().toString();
    }

    private JSONObject track(String placementId) {
        ABAdData data = find(placementId);
        JSONObject body = new JSONObject();
        try {
            body.put("placementId", placementId);
            body.put("creativeUid", data == null ? "" : data.getCreativeUid());
        } catch (JSONException e) {
            // put never fails for strings
        }
        return body;
    }
}
