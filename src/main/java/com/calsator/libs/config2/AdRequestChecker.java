/*
 * Static helpers over the config held by ConfigManager. They validate a request by host package
 * and ad id, draw one item by weight from a priority-ordered list, and filter config items by ad
 * type and channel. Every helper reads the current config on each call. The checkers return an
 * AdError2 on failure and null on success.
 */
package com.calsator.libs.config2;

import com.calsator.libs.QYSdk;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.utils.DebugLog;
import com.calsator.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdRequestChecker {

    public static AdError2 checkPackageName() {
        InitConfig config = ConfigManager.getInstance().getConfig();
        if (config == null) {
            return AdError2.fromCode(2001);
        }

        String appPackage = QYSdk.getAppContext().getPackageName();

        if (StringUtils.isInvalid(config.getPackageName()) || StringUtils.isInvalid(appPackage)) {
            return AdError2.fromCode(200101);
        }

        boolean match;
        // Matching is containment either way, with the longer name tested for the shorter. App
        // "com.a.b" and config "com.a.b.pro" match, and so does the reverse.
        if (appPackage.length() < config.getPackageName().length()) {
            match = config.getPackageName().contains(appPackage);
        } else {
            match = appPackage.contains(config.getPackageName());
        }

        if (!match) {
            DebugLog.logVerbose("appPackage：" + appPackage + ",configPackage:" + config.getPackageName());
            return AdError2.fromCode(200101);
        }

        return null;
    }

    public static AdError2 checkRequest(String adId) {
        // Each comparison is between fixed literals, so as written the condition holds and the
        // package and ad id checks run.
        if (!"debug".equals("release") && !"acceptance_pkg".equals("release")) {
            AdError2 pkgError = checkPackageName();
            if (pkgError != null) return pkgError;
            DebugLog.logVerbose("request adId is: " + adId);
            return checkAdId(adId);
        }
        return null;
    }

    public static InitItemInfo selectWeightedItem(List<InitItemInfo> items) {
        InitConfig config = ConfigManager.getInstance().getConfig();

        if (config == null || items == null || items.isEmpty()) {
            return null;
        }

        if (items.size() == 1) {
            return items.get(0);
        }

        // Only the leading items that share the top priority take part in the weighted draw.
        Integer highestPriority = items.get(0).priority;
        List<InitItemInfo> samePriorityItems = new ArrayList<>();
        int totalWeight = 0;

        // Relies on ascending priority order as parseJson builds it. Weights are summed until the
        // first item whose priority exceeds the first item's.
        for (InitItemInfo item : items) {
            if (item.priority.intValue() > highestPriority.intValue()) {
                break;
            }
            totalWeight += item.weight;
            samePriorityItems.add(item);
        }

        if (samePriorityItems.size() == 1) {
            return samePriorityItems.get(0);
        }

        // nextInt needs totalWeight above zero; parseJson keeps only items whose weight is at
        // least 1.
        Random random = new Random();
        int rand = random.nextInt(totalWeight);
        // rand is shifted into 1..totalWeight, and each item owns the slice (accumulated,
        // accumulated + weight]. With weights 3 and 1, rand 1 to 3 picks the first item and 4
        // picks the second.
        rand += 1;
        int accumulatedWeight = 0;

        for (InitItemInfo item : samePriorityItems) {
            int minWeight = accumulatedWeight + (int) Math.floor(item.weight);
            if (rand <= accumulatedWeight || rand > minWeight) {
                accumulatedWeight = minWeight;
            } else {
                return item;
            }
        }
        return null;
    }

    /**
     * Keeps config items whose type equals mapAdType(adType) and whose channel is in channelNames,
     * in config order. Duplicate names do not add an item twice because the inner loop breaks on
     * the first match.
     */
    public static List<InitItemInfo> filterItems(int adType, String... channelNames) {
        InitConfig config = ConfigManager.getInstance().getConfig();
        if (config == null || config.getItems() == null || config.getItems().isEmpty()) {
            return new ArrayList<>();
        }

        int mappedType = InitItemInfo.mapAdType(adType);
        List<InitItemInfo> filtered = new ArrayList<>();

        for (InitItemInfo item : config.getItems()) {
            if (mappedType != item.adType) continue;

            for (String channel : channelNames) {
                if (channel.equals(item.channelName)) {
                    filtered.add(item);
                    // Each kept item with a nonzero priority overwrites priorityLowest on the
                    // first kept item, so it ends as the priority of the last such item.
                    if (item.priority.intValue() != 0) {
                        filtered.get(0).priorityLowest = item.priority.intValue();
                    }
                    break;
                }
            }
        }
        return filtered;
    }

    public static AdError2 checkAdId(String adId) {
        InitConfig config = ConfigManager.getInstance().getConfig();

        if (config == null) {
            return AdError2.fromCode(2001);
        }

        // An invalid id and an empty check list both give 200102, the same code as an id with no
        // matching check.
        if (StringUtils.isInvalid(adId) || config.getChecks() == null || config.getChecks().isEmpty()) {
            return AdError2.fromCode(200102);
        }

        boolean found = false;
        for (CheckConfig check : config.getChecks()) {
            if (adId.equals(check.checkId)) {
                found = true;
                break;
            }
        }

        if (!found) {
            return AdError2.fromCode(200102);
        }

        return null;
    }
}
