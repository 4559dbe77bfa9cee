/*
 * Parses the init config JSON into a package name, checks, an optional appListen list and a flat
 * list of ad items, one per entry in each channel's info array. Each item links to the check whose
 * id it references and takes that check's effect and frequency settings, which is why checks are
 * parsed before items. Items are then ordered for AdRequestChecker.selectWeightedItem: nonzero
 * priorities ascending, then priority 0.
 */
package com.calsator.libs.config2;

import android.text.TextUtils;

import com.calsator.libs.utils.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitConfig implements Serializable {
    /**
     * parseJson does not read it from JSON; only setInterval assigns it.
     */
    private long interval;
    private String packageName;
    private List<CheckConfig> checks;
    private List<InitItemInfo> items;
    private String[] appListens;

    /**
     * Returns null for empty input or on any parse exception, which is logged. Fields missing from
     * the JSON fall back to the defaults of optString, optInt, optLong and optDouble.
     */
    public static InitConfig parseJson(String configJson) {
        try {
            if (TextUtils.isEmpty(configJson)) {
                return null;
            }

            JSONObject jsonData = new JSONObject(configJson);
            InitConfig config = new InitConfig();
            config.setPackageName(jsonData.optString("packageName"));

            JSONArray checksArray = jsonData.optJSONArray("checks");
            // An absent or empty checks array leaves checks null, which also turns off linking
            // items to checks below.
            if (checksArray != null && checksArray.length() > 0) {
                List<CheckConfig> checksList = new ArrayList<>();
                for (int i = 0; i < checksArray.length(); i++) {
                    JSONObject checkObj = checksArray.getJSONObject(i);
                    CheckConfig checkConfig = new CheckConfig();
                    // optString gives an empty string for a missing id, so checkId is never null
                    // and the equals call in the item loop cannot fail on it.
                    checkConfig.checkId = checkObj.optString("id");
                    checkConfig.checkKey = checkObj.optString("key");

                    JSONArray effectArray = checkObj.optJSONArray("sdkEffectConfig");
                    // effectConfigs stays null when sdkEffectConfig is missing or empty.
                    if (effectArray != null && effectArray.length() > 0) {
                        List<EffectConfig> effectList = new ArrayList<>();
                        for (int j = 0; j < effectArray.length(); j++) {
                            JSONObject effectObj = effectArray.getJSONObject(j);
                            EffectConfig effectConfig = new EffectConfig(
                                    effectObj.optInt("effectCode"),
                                    effectObj.optInt("probability"),
                                    effectObj.optString("downFlag"),
                                    effectObj.optInt("buttonRange")
                            );
                            effectList.add(effectConfig);
                        }
                        checkConfig.effectConfigs = effectList;
                    }

                    // freqConfig stays null when sdkFreqConfig is absent.
                    JSONObject freqObj = checkObj.optJSONObject("sdkFreqConfig");
                    if (freqObj != null) {
                        checkConfig.freqConfig = new FreqConfig(
                                freqObj.optLong("reqSpace"),
                                freqObj.optInt("showQty"),
                                freqObj.optInt("status")
                        );
                    }

                    checksList.add(checkConfig);
                }
                config.setChecks(checksList);
            }

            // Only a value containing ";" is split. "a;b" gives ["a", "b"], while a single name
            // with no semicolon leaves appListens null.
            String appListenStr = jsonData.optString("appListen");
            if (!TextUtils.isEmpty(appListenStr) && appListenStr.contains(";")) {
                config.setAppListens(appListenStr.split(";"));
            }

            // When configs is absent or empty, items stays null.
            JSONArray configsArray = jsonData.optJSONArray("configs");
            if (configsArray != null && configsArray.length() > 0) {
                List<InitItemInfo> prioritizedItems = new ArrayList<>();
                List<InitItemInfo> defaultItems = new ArrayList<>();

                for (int i = 0; i < configsArray.length(); i++) {
                    JSONObject configObj = configsArray.getJSONObject(i);
                    if (configObj == null) continue;

                    JSONArray infoArray = configObj.optJSONArray("info");
                    // channelName and appId are read once per channel object and copied into each
                    // item built from its info array.
                    String channelName = configObj.optString("channelName");
                    String appId = configObj.optString("appId");

                    if (infoArray != null && infoArray.length() > 0) {
                        for (int j = 0; j < infoArray.length(); j++) {
                            JSONObject infoObj = infoArray.getJSONObject(j);
                            // optDouble gives NaN for a missing weight, and the floor of NaN cast
                            // to int is 0, so such entries are dropped with the rest below 1. A
                            // weight of 2.7 becomes 2, and 0.9 is dropped.
                            double weightDouble = infoObj.optDouble("weight");
                            int weight = (int) Math.floor(weightDouble);
                            if (weight < 1) continue;

                            InitItemInfo itemInfo = new InitItemInfo();
                            itemInfo.channelName = channelName;
                            itemInfo.appId = appId;
                            itemInfo.itemId = infoObj.optString("id");
                            itemInfo.itemKey = infoObj.optString("key");
                            itemInfo.adType = infoObj.optInt("type");
                            itemInfo.adId = infoObj.optString("adId");
                            itemInfo.qysId = infoObj.optString("qysId");
                            itemInfo.adKey = infoObj.optString("adKey");
                            itemInfo.weight = weight;
                            // A missing priority reads as 0, which puts the item in the default
                            // group.
                            itemInfo.priority = infoObj.optInt("priority");
                            itemInfo.dsp = infoObj.optString("dsp");
                            itemInfo.clickable = infoObj.optInt("clickable");
                            itemInfo.rtaType = infoObj.optInt("rtaType");
                            itemInfo.rtaPkgName = infoObj.optString("rtaPkgName");
                            itemInfo.minDuration = infoObj.optInt("minDuration");

                            // Checks are attached to items whenever at least one check exists.
                            // With none, items keep null effectConfigs and freqConfig.
                            if (config.getChecks() != null && config.getChecks().size() > 0) {
                                // The inner SDK uses its own id; other channels carry the check id after "!" in qysId.
                                String checkId = null;
                                // For example, a qysId of "p!c1" links to the check with id "c1",
                                // and a qysId without "!" links to none.
                                if ("qys_sdk".equals(itemInfo.channelName)) {
                                    checkId = itemInfo.itemId;
                                } else if (itemInfo.qysId != null) {
                                    String[] parts = itemInfo.qysId.split("!");
                                    checkId = parts.length > 1 ? parts[1] : null;
                                }

                                if (!TextUtils.isEmpty(checkId)) {
                                    for (int k = 0; k < config.getChecks().size(); k++) {
                                        CheckConfig checkConfig = config.getChecks().get(k);
                                        // The first check with a matching id wins. The item then
                                        // refers to that check's list and FreqConfig objects
                                        // directly.
                                        if (checkConfig.checkId.equals(checkId)) {
                                            itemInfo.effectConfigs = checkConfig.effectConfigs;
                                            itemInfo.freqConfig = checkConfig.freqConfig;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (itemInfo.priority.intValue() == 0) {
                                defaultItems.add(itemInfo);
                            } else {
                                prioritizedItems.add(itemInfo);
                            }
                        }
                    }
                }

                // Collections.sort is stable, so equal priorities keep their parse order;
                // priorities 3, 0, 1, 3 end as 1, 3, 3, 0.
                Collections.sort(prioritizedItems, new Comparator<InitItemInfo>() {
                    @Override
                    public int compare(InitItemInfo o1, InitItemInfo o2) {
                        return o1.priority.compareTo(o2.priority);
                    }
                });

                // Priority 0 items are appended after the sort, so they follow every nonzero
                // priority even though 0 would sort first.
                prioritizedItems.addAll(defaultItems);
                config.setItems(prioritizedItems);
            }

            return config;
        } catch (Exception e) {
            DebugLog.logError("init parse error：" + e.toString());
            return null;
        }
    }

    public List<InitItemInfo> getItems() { return items; }
    public void setInterval(long interval) { this.interval = interval; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setItems(List<InitItemInfo> items) { this.items = items; }
    public void setAppListens(String[] appListens) { this.appListens = appListens; }
    public String getPackageName() { return packageName; }
    public void setChecks(List<CheckConfig> checks) { this.checks = checks; }
    public List<CheckConfig> getChecks() { return checks; }
    public String[] getAppListens() { return appListens; }
    public long getInterval() { return interval; }
}
