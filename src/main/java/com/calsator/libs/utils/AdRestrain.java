/*
 * Caps how often each ad item may be shown per calendar day, and clears AdSdkConfig flags after
 * specific event and code pairs. Show history lives in SpStore as one JSON array string under
 * "ad_restrain_data_key". Each entry holds ad_id, ad_date, ad_show_count and ad_show_time in epoch
 * milliseconds. recordAdShow rewrites that array after a show and checkRestrain reads it before
 * one. Both go through loadRestrainData and getAdId, so they agree on the key and the id.
 * handleAdEvent works only on static AdSdkConfig fields.
 */
package com.calsator.libs.utils;

import android.text.TextUtils;

import com.calsator.libs.callback.ResultCallback;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.InitItemInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRestrain {

    /**
     * Returns -1 to block a show and 0 to allow it. A missing info object, a missing freqConfig,
     * unreadable storage or a JSON error all allow. Only the first entry whose ad_id matches
     * decides. An entry dated another day allows, because its count belongs to that day. Example:
     * showQty 3 with today's count at 2, the last show 10 s ago and reqSpace 5 gives 0; a count of
     * 3 gives -1.
     */
    public static int checkRestrain(InitItemInfo initItemInfo) {

        if (initItemInfo == null) {
            return 0;
        }

        if (initItemInfo.freqConfig == null) {
            return 0;
        }

        JSONArray jsonArray = loadRestrainData();

        if (jsonArray == null) {
            return 0;
        }

        // A null id matches no entry, since equals(null) is false, so the loop ends and the method
        // allows.
        String adId = getAdId(initItemInfo);

        try {
            // The day key is compared as a plain string, so it must use the same pattern as
            // recordAdShow; otherwise stored entries read as another day.
            String todayTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject.optString("ad_id").equals(adId)) {

                    if (todayTime.equals(jsonObject.optString("ad_date"))) {
                        // A count at or above showQty blocks for the rest of the day,
                        // whatever the interval.
                        if (jsonObject.optInt("ad_show_count") < initItemInfo.freqConfig.showQty) {
                            // Integer seconds since the last show. With reqSpace 30, a
                            // show 29.9 s ago gives 29 and blocks, while 30.0 s ago passes.
                            if ((System.currentTimeMillis() - jsonObject.optLong("ad_show_time")) / 1000 < initItemInfo.freqConfig.reqSpace) {
                                return -1;
                            }
                            return 0;
                        }
                        return -1;
                    }
                    return 0;
                }
            }

        } catch (JSONException e) {
            Logger.logFormat("ad help if" + ": " + e.toString());
        }

        return 0;
    }

    /**
     * Returns the stored array, or an empty array when nothing is stored. It returns null when the
     * stored text is not a JSON array. In that case the key is removed first, so the next call
     * starts from an empty history instead of failing again.
     */
    public static JSONArray loadRestrainData() {

        JSONArray jsonArray;

        String sjd = SpStore.getInstance().getString("ad_restrain_data_key");

        try {
            jsonArray = new JSONArray(TextUtils.isEmpty(sjd) ? "[]" : sjd);
        } catch (JSONException e) {

            SpStore.getInstance().remove2("ad_restrain_data_key");

            Logger.logFormat("ad help init" + ": " + e.toString());

            return null;
        }

        return jsonArray;
    }

    /**
     * For each of the three event values, the first matching code clears the enabled flag, sets
     * the handled flag and asks AdSdkConfig to refresh; after that, the event returns at once. A
     * code that does not match leaves both flags as they are, so a later matching code can still
     * trigger the switch. Any other event value is ignored.
     */
    public static void handleAdEvent(int code, int event) {

        // 指定イベントで指定コードの場合、一度だけ設定を切り替える
        if (event == 9001) {

            if (AdSdkConfig.handled9001) {
                return;
            }

            if (code == 2001
                    || code == 2003) {
                AdSdkConfig.enabled9001 = false;
                AdSdkConfig.handled9001 = true;
                AdSdkConfig.refresh9001();
            }
        } else if (event == 9009) {

            if (AdSdkConfig.handled9009) {
                return;
            }
            if (code == 12001
                    || code == 12003
                    || code == 14001) {
                AdSdkConfig.enabled9009 = false;
                AdSdkConfig.handled9009 = true;
                AdSdkConfig.refresh9009((ResultCallback) null);
            }
        } else if (event == 9008) {

            if (AdSdkConfig.handled9008) {
                return;
            }

            if (code == 2001
                    || code == 2003) {
                AdSdkConfig.enabled9008 = false;
                AdSdkConfig.handled9008 = true;
                AdSdkConfig.refresh9008();
            }
        }


    }

    /**
     * Counts one show for the item's id and saves the whole array back. Nothing is recorded
     * without freqConfig, with unreadable storage or when no id can be derived, so checkRestrain
     * then finds no entry for that item.
     */
    public static void recordAdShow(InitItemInfo initItemInfo) {

        if (initItemInfo == null) {
            return;
        }

        if (initItemInfo.freqConfig == null) {
            return;
        }

        JSONArray jsonArray = loadRestrainData();

        if (jsonArray == null) {
            return;
        }

        String adId = getAdId(initItemInfo);

        if (adId == null) {
            return;
        }

        try {

            JSONObject targetJsonObject = null;

            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).optString("ad_id").equals(adId)) {
                    targetJsonObject = jsonArray.getJSONObject(i);
                    // The flag marks whether the entry already sits in the array; it is written
                    // into the entry and saved with it.
                    targetJsonObject.put("newObj", false);
                    break;
                }
            }

            if (targetJsonObject == null) {
                targetJsonObject = new JSONObject();
                targetJsonObject.put("newObj", true);
            }

            String todayTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

            // A new entry has no ad_date, so its count starts at 1. Example: an entry from
            // yesterday with count 5 becomes count 1 today, not 6.
            if (todayTime.equals(targetJsonObject.optString("ad_date"))) {
                targetJsonObject.put("ad_show_count", targetJsonObject.optInt("ad_show_count") + 1);
            } else {
                targetJsonObject.put("ad_show_count", 1);
            }

            targetJsonObject.put("ad_show_time", System.currentTimeMillis());
            targetJsonObject.put("ad_date", todayTime);

            targetJsonObject.put("ad_id", adId);

            // Existing entries are edited in place inside the array, so only a new one has to be
            // appended.
            if (targetJsonObject.optBoolean("newObj")) {
                jsonArray.put(targetJsonObject);
            }

            SpStore.getInstance().putString2("ad_restrain_data_key", jsonArray.toString());

        } catch (JSONException e) {
            Logger.logFormat("ad help save" + ": " + e.toString());
        }

    }

    /**
     * A non-empty itemId wins. Otherwise the second "!"-separated part of qysId is used, e.g.
     * "a!b!c" gives "b", and a value with no "!" gives null.
     */
    private static String getAdId(InitItemInfo initItemInfo) {

        String adId;

        if (TextUtils.isEmpty(initItemInfo.itemId)) {
            String[] str = initItemInfo.qysId.split("!");
            if (str.length <= 1) {
                return null;
            }
            adId = str[1];
        } else {
            adId = initItemInfo.itemId;
        }

        return adId;
    }
}
