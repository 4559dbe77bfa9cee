/*
 * Reads one platform config from a JSON object. AdConfigManager uses its proportion for weighted
 * picks, orderIndex for ordering, and adPlatform with positionCode as ring keys.
 */
package app.ad.config;

import org.json.JSONObject;

public final class PlatformConfig
{
    public int adPlatform;
    public String appId;
    public int direction = 1;
    private String id;
    private int isLoad = 1;
    public int isShowClose = 0;
    private String mediumCode;
    private String mediumName;
    int orderIndex;
    public int positionType;
    public String positionCode;
    private String positionId;
    private String positionName;
    /**
     * A proportion of 0 or less gets no slots in the weighted tables, so such a config is never
     * picked.
     */
    public int proportion = 0;
    private int refreshTime = 30;

    public PlatformConfig(JSONObject json)
    {
        // A null object keeps the field defaults: adPlatform 0, orderIndex 0, proportion 0 and a
        // null positionCode.
        if (json == null) {
            return;
        }
        adPlatform = json.optInt("AdPlatform", -1);
        // The app id key depends on adPlatform, and any unlisted value gets an empty appId.
        if (adPlatform == 1) {
            appId = json.optString("AppID", "");
        } else if (adPlatform == 2) {
            appId = json.optString("AppID1", "");
        } else if (adPlatform == 4) {
            appId = json.optString("AppID4", "");
        } else if (adPlatform == 5) {
            appId = json.optString("AppID5", "");
        } else {
            appId = "";
        }
        direction = json.optInt("Direction", 1);
        id = json.optString("Id", "");
        isLoad = json.optInt("IsLoad", 1);
        isShowClose = json.optInt("IsShowClose", 0);
        mediumCode = json.optString("MediumCode", "");
        mediumName = json.optString("MediumName", "");
        // OrderIndex falls back to 1 when missing from the JSON, unlike the default of 0 for a
        // null object.
        orderIndex = json.optInt("OrderIndex", 1);
        positionType = json.optInt("PositionType", -1);
        positionCode = json.optString("PositionCode", "");
        positionId = json.optString("PositionID", "");
        positionName = json.optString("PositionName", "");
        proportion = json.optInt("Proportion", 0);
        refreshTime = json.optInt("RefreshTime", 30);
    }

    @Override
    public final String toString()
    {
        // For adPlatform 2, code x and type 3 this gives platform=2&code=x&type=3, as it appears
        // in the manager's debug logs.
        return "platform=" + adPlatform + "&code=" + positionCode + "&type=" + positionType;
    }
}
