package com.calsator.libs.net;

import com.calsator.libs.QYSdk;
import com.calsator.libs.config.ApiUrls;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.data.device.BaseDeviceInfo;
import com.calsator.libs.data.device.DeviceInfo;
import com.calsator.libs.utils.StringUtils;

/**
 * The SDK's own ad server: ad requests (detail for banner, splash, interstitial and native, the
 * reward list for reward video), tracking beacons and the usage beacon.
 */
public class AdLoader {

    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Placement, app and wanted size, followed by the device query.
     */
    private String query(InitItemInfo item, int width, int height) {
        DeviceInfo info = DeviceInfo.create(QYSdk.getAppContext(), item);
        return "posId=" + BaseDeviceInfo.encode(info.posId)
                + "&posKey=" + BaseDeviceInfo.encode(info.posKey)
                + "&appId=" + BaseDeviceInfo.encode(AdSdkConfig.getAppId())
                + "&dsp=" + BaseDeviceInfo.encode(info.dsp)
                + "&width=" + width
                + "&height=" + height
                + "&" + info.showAd();
    }

    public void requestAd(InitItemInfo item, int width, int height, AdLoadCallback callback) {
        SdkInitializer.getInstance().request(ApiUrls.DETAIL_URL + "?" + query(item, width, height), 1, callback);
    }

    public void loadInterstitialAd(InitItemInfo item, int width, int height, AdLoadCallback callback) {
        requestAd(item, width, height, callback);
    }

    public void loadRewardVideoAd(InitItemInfo item, AdLoadCallback callback) {
        SdkInitializer.getInstance().request(ApiUrls.JL_LIST_URL + "?" + query(item, 0, 0), 2, callback);
    }

    public void reportUrl(String url) {
        if (StringUtils.isInvalid(url)) {
            return;
        }
        SdkInitializer.getInstance().request(url, null);
    }

    public void reportUrls(String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            reportUrl(url);
        }
    }

    public void reportUsageDuration(String appId, int seconds) {
        reportUrl(ApiUrls.BASE_URL + "usage?appId=" + BaseDeviceInfo.encode(appId) + "&duration=" + seconds);
    }
}
