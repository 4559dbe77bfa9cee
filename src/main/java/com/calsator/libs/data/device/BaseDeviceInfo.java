package com.calsator.libs.data.device;

import java.net.URLEncoder;

/**
 * Placement and helpers shared by the device query of ad requests.
 */
public class BaseDeviceInfo {
    public String posId;
    public String posKey;
    public String dsp;

    public void setPosId(String id, String key) {
        this.posId = id;
        this.posKey = key;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String checkNull(String str) {
        return str == null ? "" : str;
    }

    public static String encode(String str) {
        try {
            return URLEncoder.encode(checkNull(str), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
