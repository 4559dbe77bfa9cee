package com.ab.ads.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.bellalor.commonlib.utils.Utils;

/**
 * 设备信息: IMEI and the user agent the SDK sends.
 */
public class DeviceInfoUtils {
    private static final String UA_SUFFIX = " ABAdSDK";

    @SuppressWarnings("deprecation")
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserAgentSuffix() {
        return UA_SUFFIX;
    }

    public static String getUserAgent() {
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(Utils.getContext());
        } catch (Exception e) {
            ua = System.getProperty("http.agent");
        }
        return ua + UA_SUFFIX;
    }
}
