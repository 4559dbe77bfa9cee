package com.calsator.libs.config2;

import com.calsator.libs.config.ApiUrls;
import com.calsator.libs.data.device.BaseDeviceInfo;
import com.calsator.libs.net.AdLoader;

/**
 * Result beacon of a third-party channel: which channel, which state (0 request, 1 loaded, 2 failed,
 * 3 clicked, 4 closed, 13 shown, 15 init failed), the beacon type and the "x!checkId" id.
 */
public class AdReportManager {

    private static final AdReportManager INSTANCE = new AdReportManager();

    public static AdReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String channel, int status, int type, String qysId) {
        String url = ApiUrls.AD_REPORT_URL + "dsp=" + BaseDeviceInfo.encode(channel)
                + "&ssp=" + BaseDeviceInfo.encode(qysId)
                + "&type=" + type
                + "&status=" + status;
        AdLoader.getInstance().reportUrl(url);
    }
}
