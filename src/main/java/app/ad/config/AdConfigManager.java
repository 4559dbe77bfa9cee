/*
 * Parses an array of ad entries into one AdGroup per integer ad type, then picks platform configs
 * for a position code from those groups. The pick methods choose by weight. They total the
 * proportions in the position's list, turn the caller's rand into a slot from 1 to that total, and
 * look the slot up in a per-type table that is cached for the last position asked. The
 * next-platform methods build, once per position code, a ring map from a config's
 * adPlatform&positionCode key to the config after it in ascending orderIndex order. Both kinds are
 * synchronized because they rebuild shared caches.
 */
package app.ad.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.util.Logger;

public final class AdConfigManager
{
    /**
     * Keyed by each entry's AdType value; a later entry with the same AdType replaces the earlier
     * group. It is written only by the constructor.
     */
    private Map<Integer, AdGroup> adGroups = new HashMap<Integer, AdGroup>();
    /**
     * Slot table for weighted picks: keys run from 1 to the total proportion of the cached
     * position, and each key maps to the config that owns that slot.
     */
    private Map<Integer, PlatformConfig> bannerWeights = new HashMap<Integer, PlatformConfig>();
    private Map<Integer, PlatformConfig> interstitialWeights = new HashMap<Integer, PlatformConfig>();
    public Map<Integer, PlatformConfig> nativeWeights = new HashMap<Integer, PlatformConfig>();
    private Map<Integer, PlatformConfig> rewardNativeWeights = new HashMap<Integer, PlatformConfig>();
    private Map<Integer, PlatformConfig> splashWeights = new HashMap<Integer, PlatformConfig>();
    public Map<Integer, PlatformConfig> rewardWeights = new HashMap<Integer, PlatformConfig>();
    /**
     * Position code the matching weights table was last built for; it stays null until the first
     * rebuild.
     */
    private String bannerWeightsPosition;
    private String interstitialWeightsPosition;
    private String rewardNativeWeightsPosition;
    private String splashWeightsPosition;

    /**
     * Ring maps per position code, built lazily by the next-platform methods and never rebuilt. A
     * position with no configs is stored with a null value.
     */
    private Map<String, Map<String, PlatformConfig>> bannerOrders = new HashMap<String, Map<String, PlatformConfig>>();
    private Map<String, Map<String, PlatformConfig>> interstitialOrders = new HashMap<String, Map<String, PlatformConfig>>();
    private Map<String, Map<String, PlatformConfig>> rewardOrders = new HashMap<String, Map<String, PlatformConfig>>();
    private Map<String, Map<String, PlatformConfig>> rewardNativeOrders = new HashMap<String, Map<String, PlatformConfig>>();
    private Map<String, Map<String, PlatformConfig>> splashOrders = new HashMap<String, Map<String, PlatformConfig>>();
    private Map<String, Map<String, PlatformConfig>> nativeCustomOrders = new HashMap<String, Map<String, PlatformConfig>>();

    /**
     * Each element must be a JSON object holding both AdType and Data. An element is skipped
     * without any log when either is missing, when AdType is -1 or not convertible to an int, when
     * Data is not an object, or when its group ends up with no non-empty lists.
     */
    public AdConfigManager(JSONArray jsonAd)
    {
        // An empty array leaves adGroups empty, so isEmpty returns true and every pick or next
        // method returns null.
        if (jsonAd.length() <= 0) {
            return;
        }
        for (int i = 0; i < jsonAd.length(); i++) {
            JSONObject jsonTemp = jsonAd.optJSONObject(i);
            if ((jsonTemp == null) || (!jsonTemp.has("AdType")) || (!jsonTemp.has("Data"))) {
                continue;
            }
            // optInt yields -1 both when the value is missing and when it can't be converted, so
            // both cases are dropped below.
            int adType = jsonTemp.optInt("AdType", -1);
            JSONObject jsonData = jsonTemp.optJSONObject("Data");
            if ((adType == -1) || (jsonData == null)) {
                continue;
            }
            AdGroup group = new AdGroup(jsonData);
            // A group without lists is not stored, so getAdGroup returns null for that type. The
            // pick methods then log an error and return null.
            if (group.platformGroups.isEmpty()) {
                continue;
            }
            adGroups.put(adType, group);
        }
    }

    /**
     * Returns the config for positionCode chosen by weight using the caller's rand. It returns
     * null, with an error logged, when the group or position is missing, when the proportions
     * total zero, or when the slot is absent from the rebuilt table.
     */
    public final synchronized PlatformConfig pickBannerPlatform(int rand, String positionCode)
    {
        int sum = 0;
        List<PlatformConfig> targetList = new ArrayList<PlatformConfig>();
        // The group under key 0 is the one both banner methods read.
        AdGroup targetGroup = getAdGroup(0);
        if (targetGroup != null) {
            targetList = targetGroup.getPlatforms(positionCode);
        }
        if (targetList != null) {
            // Configs with proportion 0 add nothing to the sum, and the table built below gives
            // them no slots, so they are never picked.
            for (PlatformConfig config : targetList) {
                sum += config.proportion;
            }
        }
        // A missing group leaves targetList as the empty list, and a missing position makes
        // getPlatforms return null. Both cases end here with sum 0, before any sort runs.
        if (sum == 0) {
            Logger.logError("ad", "banner未找到任何配置[" + positionCode + "]",
                    new Exception(""));
            return null;
        }

        // For a non-negative rand the slot lands in 1..sum. With proportions 2 and 3 the sum is 5:
        // rand 7 gives slot 2, and rand 10 gives 0, which becomes slot 5. A negative rand leaves a
        // negative remainder that no key matches, so the call rebuilds the table and then returns
        // null.
        int resultIndex = rand % sum;
        if (resultIndex == 0) {
            resultIndex = sum;
        }
        // The table built by an earlier call for the same position code is reused whenever it
        // holds resultIndex. It is rebuilt otherwise.
        if ((positionCode != null) && positionCode.equals(bannerWeightsPosition)
                && (!bannerWeights.isEmpty()) && (bannerWeights.containsKey(Integer.valueOf(resultIndex)))) {
            return (PlatformConfig) bannerWeights.get(Integer.valueOf(resultIndex));
        }

        // Clearing drops the slots of the previous position. Only one position is cached per ad
        // type, so calls that alternate between positions rebuild the table every time.
        bannerWeights.clear();
        bannerWeightsPosition = positionCode;
        // Sorts the group's stored list in place, because getPlatforms returns the list itself.
        // Slots then follow ascending orderIndex, and the list stays in that order for every later
        // caller.
        Collections.sort(targetList, new Comparator<PlatformConfig>()
        {
            public final int compare(PlatformConfig o1, PlatformConfig o2)
            {
                if (o1.orderIndex >= o2.orderIndex) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        for (int i = 0; i < targetList.size(); i++)
        {
            PlatformConfig config = (PlatformConfig) targetList.get(i);
            if ((config != null) && (config.proportion > 0))
            {
                // Slots continue after the current table size. With A (orderIndex 1, proportion 2)
                // followed by B (orderIndex 2, proportion 3), A gets keys 1 and 2 and B gets keys
                // 3 to 5, so slot 2 picks A and slot 5 picks B.
                int size = bannerWeights.size();
                for (int j = 1; j <= config.proportion; j++) {
                    bannerWeights.put(Integer.valueOf(j + size), config);
                }
            }
        }
        Logger.logDebug("ad", "banner platform weight:" + this.bannerWeights);
        if ((!this.bannerWeights.isEmpty()) && (this.bannerWeights.containsKey(Integer.valueOf(resultIndex)))) {
            return this.bannerWeights.get(Integer.valueOf(resultIndex));
        }
        Logger.logError("ad", "banner未找到任何配置[" + positionCode + "]", new Exception(positionCode));
        return null;
    }

    /**
     * Returns the config that follows preConfig in the banner ring for positionCode. It returns
     * null when the position has no configs or when preConfig's key is not in the ring. preConfig
     * must be non-null once the ring is non-empty.
     */
    public final synchronized PlatformConfig getBannerNextPlatform(String positionCode, PlatformConfig preConfig)
    {
        // The ring is built only on the first call for a position and reused afterwards. A null
        // result is cached too, so a position that had no configs is not looked up again.
        if ((bannerOrders.size() == 0) || (!bannerOrders.containsKey(positionCode)))
        {
            Object configs = null;
            AdGroup targetGroup = getAdGroup(0);
            if (targetGroup != null) {
                configs = targetGroup.getPlatforms(positionCode);
            }
            Map<String, PlatformConfig> configMap = null;
            if ((configs != null) && (((List)configs).size() != 0))
            {
                // This sorts the same stored list that pickBannerPlatform sorts, in place, by
                // ascending orderIndex.
                Collections.sort((List)configs, new BannerOrderComparator(this));
                configMap = new HashMap<String, PlatformConfig>();

                // each platform points to the one after it, the last wraps around to the first
                for (int j = 0; j < ((List)configs).size(); j++)
                {
                    PlatformConfig config = (PlatformConfig)((List)configs).get(j);
                    // The key joins platform and position code, so adPlatform 2 with code x gives
                    // 2&x. Configs that share both values share one key, and the later put wins.
                    String key = String.valueOf(config.adPlatform) + "&" + config.positionCode;
                    // When the list holds a single config, its key maps to that config itself.
                    if (j + 1 == ((List)configs).size())
                    {
                        configMap.put(key, ((List<PlatformConfig>)configs).get(0));
                    }
                    else
                    {
                        // Adjacent entries with equal keys are skipped so that a key does not
                        // point to its own twin. For keys 1&x, 1&x, 2&x: the first is skipped, 1&x
                        // maps to the 2&x config, and 2&x maps back to the first 1&x config.
                        if (key.equals(String.valueOf(((PlatformConfig)((List)configs).get(j + 1)).adPlatform) + "&" + ((PlatformConfig)((List)configs).get(j + 1)).positionCode)) {
                            continue;
                        }
                        configMap.put(key, (PlatformConfig)((List)configs).get(j + 1));
                    }
                }
            }
            bannerOrders.put(positionCode, configMap);
        }
        Map<String, PlatformConfig> orderMap = (Map)bannerOrders.get(positionCode);

        Logger.logDebug("ad", "banner platform orders:" + orderMap);
        // orderMap is null when a null was cached for a position that had no configs.
        if ((orderMap == null) || (orderMap.isEmpty())) {
            return null;
        }
        // Returns null when preConfig's key is absent, for example when preConfig belongs to a
        // different position or ad type.
        return (PlatformConfig)orderMap.get(String.valueOf(preConfig.adPlatform) + "&" + preConfig.positionCode);
    }

    /**
     * Returns null for ad types that are absent from the JSON or that the constructor dropped. It
     * is not synchronized; it reads adGroups, which changes only during construction.
     */
    public final AdGroup getAdGroup(int adType)
    {
        return (AdGroup) this.adGroups.get(Integer.valueOf(adType));
    }

    /**
     * True when no entry survived parsing in the constructor.
     */
    public final boolean isEmpty()
    {
        return this.adGroups.isEmpty();
    }

    /**
     * Same weighted pick as pickBannerPlatform but over group key 2. It has its own table and
     * cached position, so banner and interstitial picks never evict each other's cache.
     */
    public final synchronized PlatformConfig pickInterstitialPlatform(int rand, String positionCode)
    {
        int sum = 0;
        List<PlatformConfig> targetList = new ArrayList<PlatformConfig>();
        // Group key 2 is shared with getInterstitialNextPlatform, which sorts the same list.
        AdGroup targetGroup = getAdGroup(2);
        if (targetGroup != null) {
            targetList = targetGroup.getPlatforms(positionCode);
        }
        if (targetList != null) {
            for (PlatformConfig config : targetList) {
                sum += config.proportion;
            }
        }
        if (sum == 0) {
            Logger.logError("ad", "interstitial未找到任何配置[" + positionCode + "]",
                    new Exception(""));
            return null;
        }

        // With three configs of proportion 1 the sum is 3: rand 4 gives slot 1, and rand 3 gives
        // 0, which becomes slot 3, the config with the highest orderIndex.
        int resultIndex = rand % sum;
        if (resultIndex == 0) {
            resultIndex = sum;
        }
        // A table cached for the same position code is reused whenever it holds resultIndex.
        if ((positionCode != null) && positionCode.equals(interstitialWeightsPosition)
                && (!interstitialWeights.isEmpty()) && (interstitialWeights.containsKey(Integer.valueOf(resultIndex)))) {
            return (PlatformConfig) interstitialWeights.get(Integer.valueOf(resultIndex));
        }

        // The table for the previous position is discarded here, even when the new position
        // differs only in case.
        interstitialWeights.clear();
        interstitialWeightsPosition = positionCode;
        Collections.sort(targetList, new Comparator<PlatformConfig>()
        {
            public final int compare(PlatformConfig o1, PlatformConfig o2)
            {
                if (o1.orderIndex >= o2.orderIndex) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        for (int i = 0; i < targetList.size(); i++)
        {
            PlatformConfig config = (PlatformConfig) targetList.get(i);
            if ((config != null) && (config.proportion > 0))
            {
                // Each config's slots start right after the slots already in the table, so the
                // slots run from 1 to the sum with no gaps.
                int size = interstitialWeights.size();
                for (int j = 1; j <= config.proportion; j++) {
                    interstitialWeights.put(Integer.valueOf(j + size), config);
                }
            }
        }
        Logger.logDebug("ad", "interstitial platform weight:" + this.interstitialWeights);
        if ((!this.interstitialWeights.isEmpty()) && (this.interstitialWeights.containsKey(Integer.valueOf(resultIndex)))) {
            return this.interstitialWeights.get(Integer.valueOf(resultIndex));
        }
        Logger.logError("ad", "interstitial未找到任何配置[" + positionCode + "]", new Exception(positionCode));
        return null;
    }

    /**
     * Ring lookup like getBannerNextPlatform over group key 2, cached per position in
     * interstitialOrders.
     */
    public final synchronized PlatformConfig getInterstitialNextPlatform(String positionCode, PlatformConfig preConfig)
    {
        if ((interstitialOrders.size() == 0) || (!interstitialOrders.containsKey(positionCode)))
        {
            Object configs = null;
            AdGroup targetGroup = getAdGroup(2);
            if (targetGroup != null) {
                configs = targetGroup.getPlatforms(positionCode);
            }
            Map<String, PlatformConfig> configMap = null;
            if ((configs != null) && (((List)configs).size() != 0))
            {
                // Sorts in place the list that pickInterstitialPlatform also sorts and reads.
                Collections.sort((List)configs, new InterstitialOrderComparator(this));
                configMap = new HashMap<String, PlatformConfig>();

                for (int j = 0; j < ((List)configs).size(); j++)
                {
                    PlatformConfig config = (PlatformConfig)((List)configs).get(j);
                    String key = String.valueOf(config.adPlatform) + "&" + config.positionCode;
                    if (j + 1 == ((List)configs).size())
                    {
                        configMap.put(key, ((List<PlatformConfig>)configs).get(0));
                    }
                    else
                    {
                        if (key.equals(String.valueOf(((PlatformConfig)((List)configs).get(j + 1)).adPlatform) + "&" + ((PlatformConfig)((List)configs).get(j + 1)).positionCode)) {
                            continue;
                        }
                        configMap.put(key, (PlatformConfig)((List)configs).get(j + 1));
                    }
                }
            }
            interstitialOrders.put(positionCode, configMap);
        }
        Map<String, PlatformConfig> orderMap = (Map)interstitialOrders.get(positionCode);

        Logger.logDebug("ad", "interstital platform orders:" + orderMap);
        if ((orderMap == null) || (orderMap.isEmpty())) {
            return null;
        }
        return (PlatformConfig)orderMap.get(String.valueOf(preConfig.adPlatform) + "&" + preConfig.positionCode);
    }

    /**
     * Weighted pick over ad type 3 into rewardNativeWeights, like pickBannerPlatform. Like the
     * other pick methods, it holds the manager lock.
     */
    public final synchronized PlatformConfig pickRewardNativePlatform(int rand, String positionCode)
    {
        int sum = 0;
        List<PlatformConfig> targetList = new ArrayList<PlatformConfig>();
        // Group key 3 is also read by getRewardNextPlatform and getRewardNativeNextPlatform, and
        // all three sort the same stored list.
        AdGroup targetGroup = getAdGroup(3);
        if (targetGroup != null) {
            targetList = targetGroup.getPlatforms(positionCode);
        }
        if (targetList != null) {
            for (PlatformConfig config : targetList) {
                sum += config.proportion;
            }
        }
        if (sum == 0) {
            Logger.logError("ad", "rewardNative未找到任何配置[" + positionCode + "]",
                    new Exception(""));
            return null;
        }

        // For example, proportions 4 and 1 give a sum of 5: rand 3 picks the first config, while
        // rand 5 gives slot 5, the second config.
        int resultIndex = rand % sum;
        if (resultIndex == 0) {
            resultIndex = sum;
        }
        if ((positionCode != null) && positionCode.equals(this.rewardNativeWeightsPosition)
                && (this.rewardNativeWeights.size() > 0) && (this.rewardNativeWeights.containsKey(Integer.valueOf(resultIndex)))) {
            return (PlatformConfig) this.rewardNativeWeights.get(Integer.valueOf(resultIndex));
        }

        // The rebuild happens when the cached table is for another position or lacks resultIndex.
        this.rewardNativeWeights.clear();
        this.rewardNativeWeightsPosition = positionCode;
        Collections.sort(targetList, new Comparator<PlatformConfig>()
        {
            public final int compare(PlatformConfig o1, PlatformConfig o2)
            {
                if (o1.orderIndex >= o2.orderIndex) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        for (int i = 0; i < targetList.size(); i++)
        {
            PlatformConfig config = (PlatformConfig) targetList.get(i);
            if ((config != null) && (config.proportion > 0))
            {
                int size = this.rewardNativeWeights.size();
                for (int j = 1; j <= config.proportion; j++) {
                    this.rewardNativeWeights.put(Integer.valueOf(j + size), config);
                }
            }
        }
        Logger.logDebug("ad", "rewardnative platform weight:" + this.rewardNativeWeights);
        // Same check as in the other pick methods with the condition inverted: an empty table or a
        // missing slot logs an error and returns null.
        if ((this.rewardNativeWeights.isEmpty()) || (!this.rewardNativeWeights.containsKey(Integer.valueOf(resultIndex))))
        {
            Logger.logError("ad", "rewardNative未找到任何配置[" + positionCode + "]", new Exception(positionCode));
            return null;
        }
        return (PlatformConfig)this.rewardNativeWeights.get(Integer.valueOf(resultIndex));
    }

    /**
     * Builds its ring from group key 3, the group the reward-native methods use, but caches it
     * separately in rewardOrders. Its ring is therefore built on its own first call for each
     * position.
     */
    public final synchronized PlatformConfig getRewardNextPlatform(String positionCode, PlatformConfig preConfig)
    {
        if ((rewardOrders.size() == 0) || (!rewardOrders.containsKey(positionCode)))
        {
            Object configs = null;
            AdGroup targetGroup = getAdGroup(3);
            if (targetGroup != null) {
                configs = targetGroup.getPlatforms(positionCode);
            }
            Map<String, PlatformConfig> configMap = null;
            if ((configs != null) && (((List)configs).size() != 0))
            {
                // Sorting here reorders the list that pickRewardNativePlatform builds its slots
                // from.
                Collections.sort((List)configs, new RewardOrderComparator(this));
                configMap = new HashMap<String, PlatformConfig>();

                for (int j = 0; j < ((List)configs).size(); j++)
                {
                    PlatformConfig config = (PlatformConfig)((List)configs).get(j);
                    String key = String.valueOf(config.adPlatform) + "&" + config.positionCode;
                    if (j + 1 == ((List)configs).size())
                    {
                        configMap.put(key, ((List<PlatformConfig>)configs).get(0));
                    }
                    else
                    {
                        if (key.equals(String.valueOf(((PlatformConfig)((List)configs).get(j + 1)).adPlatform) + "&" + ((PlatformConfig)((List)configs).get(j + 1)).positionCode)) {
                            continue;
                        }
                        configMap.put(key, (PlatformConfig)((List)configs).get(j + 1));
                    }
                }
            }
            rewardOrders.put(positionCode, configMap);
        }
        Map<String, PlatformConfig> orderMap = (Map)rewardOrders.get(positionCode);

        Logger.logDebug("ad", "reward platform orders:" + orderMap);
        if ((orderMap == null) || (orderMap.isEmpty())) {
            return null;
        }
        return (PlatformConfig)orderMap.get(String.valueOf(preConfig.adPlatform) + "&" + preConfig.positionCode);
    }

    /**
     * Weighted pick like pickBannerPlatform over group key 1, with its own splash table and cached
     * position.
     */
    public final synchronized PlatformConfig pickSplashPlatform(int rand, String positionCode)
    {
        int sum = 0;
        List<PlatformConfig> targetList = new ArrayList<PlatformConfig>();
        AdGroup targetGroup = getAdGroup(1);
        if (targetGroup != null) {
            targetList = targetGroup.getPlatforms(positionCode);
        }
        if (targetList != null) {
            for (PlatformConfig config : targetList) {
                sum += config.proportion;
            }
        }
        if (sum == 0) {
            Logger.logError("ad", "splash未找到任何配置[" + positionCode + "]",
                    new Exception(""));
            return null;
        }

        // For example, proportions 2, 2 and 1 give a sum of 5: rand 9 gives slot 4, which is the
        // second config's last slot.
        int resultIndex = rand % sum;
        if (resultIndex == 0) {
            resultIndex = sum;
        }
        // A table cached for the same position code is reused whenever it holds resultIndex.
        if ((positionCode != null) && positionCode.equals(splashWeightsPosition)
                && (splashWeights.size() > 0) && (splashWeights.containsKey(Integer.valueOf(resultIndex)))) {
            return (PlatformConfig) splashWeights.get(Integer.valueOf(resultIndex));
        }

        splashWeights.clear();
        splashWeightsPosition = positionCode;
        Collections.sort(targetList, new Comparator<PlatformConfig>()
        {
            public final int compare(PlatformConfig o1, PlatformConfig o2)
            {
                if (o1.orderIndex >= o2.orderIndex) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        for (int i = 0; i < targetList.size(); i++)
        {
            PlatformConfig config = (PlatformConfig) targetList.get(i);
            if ((config != null) && (config.proportion > 0))
            {
                // AdConfigManager.this names the same splashWeights field that the rest of the
                // method reads through this.
                int size = AdConfigManager.this.splashWeights.size();
                for (int j = 1; j <= config.proportion; j++) {
                    AdConfigManager.this.splashWeights.put(Integer.valueOf(j + size), config);
                }
            }
        }
        Logger.logDebug("ad", "splash platform weight:" + this.splashWeights);
        if ((!this.splashWeights.isEmpty()) && (this.splashWeights.containsKey(Integer.valueOf(resultIndex)))) {
            return this.splashWeights.get(Integer.valueOf(resultIndex));
        }
        Logger.logError("ad", "splash未找到任何配置[" + positionCode + "]", new Exception(positionCode));
        return null;
    }

    /**
     * Ring lookup over group key 3 cached in rewardNativeOrders, kept apart from the cache used by
     * getRewardNextPlatform.
     */
    public final synchronized PlatformConfig getRewardNativeNextPlatform(String positionCode, PlatformConfig preConfig)
    {
        if ((rewardNativeOrders.size() == 0) || (!rewardNativeOrders.containsKey(positionCode)))
        {
            Object configs = null;
            AdGroup targetGroup = getAdGroup(3);
            if (targetGroup != null) {
                configs = targetGroup.getPlatforms(positionCode);
            }
            Map<String, PlatformConfig> configMap = null;
            if ((configs != null) && (((List)configs).size() != 0))
            {
                Collections.sort((List)configs, new RewardNativeOrderComparator(this));
                configMap = new HashMap<String, PlatformConfig>();

                for (int j = 0; j < ((List)configs).size(); j++)
                {
                    PlatformConfig config = (PlatformConfig)((List)configs).get(j);
                    String key = String.valueOf(config.adPlatform) + "&" + config.positionCode;
                    if (j + 1 == ((List)configs).size())
                    {
                        configMap.put(key, ((List<PlatformConfig>)configs).get(0));
                    }
                    else
                    {
                        if (key.equals(String.valueOf(((PlatformConfig)((List)configs).get(j + 1)).adPlatform) + "&" + ((PlatformConfig)((List)configs).get(j + 1)).positionCode)) {
                            continue;
                        }
                        configMap.put(key, (PlatformConfig)((List)configs).get(j + 1));
                    }
                }
            }
            rewardNativeOrders.put(positionCode, configMap);
        }
        Map<String, PlatformConfig> orderMap = (Map)rewardNativeOrders.get(positionCode);

        Logger.logDebug("ad", "rewardnative platform orders:" + orderMap);
        if ((orderMap == null) || (orderMap.isEmpty())) {
            return null;
        }
        return (PlatformConfig)orderMap.get(String.valueOf(preConfig.adPlatform) + "&" + preConfig.positionCode);
    }

    /**
     * Ring lookup over group key 1, the group pickSplashPlatform reads, cached per position in
     * splashOrders.
     */
    public final synchronized PlatformConfig getSplashNextPlatform(String positionCode, PlatformConfig preConfig)
    {
        if ((splashOrders.size() == 0) || (!splashOrders.containsKey(positionCode)))
        {
            Object configs = null;
            AdGroup targetGroup = getAdGroup(1);
            if (targetGroup != null) {
                configs = targetGroup.getPlatforms(positionCode);
            }
            Map<String, PlatformConfig> configMap = null;
            if ((configs != null) && (((List)configs).size() != 0))
            {
                Collections.sort((List)configs, new SplashOrderComparator(this));
                configMap = new HashMap<String, PlatformConfig>();

                for (int j = 0; j < ((List)configs).size(); j++)
                {
                    PlatformConfig config = (PlatformConfig)((List)configs).get(j);
                    String key = String.valueOf(config.adPlatform) + "&" + config.positionCode;
                    if (j + 1 == ((List)configs).size())
                    {
                        configMap.put(key, ((List<PlatformConfig>)configs).get(0));
                    }
                    else
                    {
                        if (key.equals(String.valueOf(((PlatformConfig)((List)configs).get(j + 1)).adPlatform) + "&" + ((PlatformConfig)((List)configs).get(j + 1)).positionCode)) {
                            continue;
                        }
                        configMap.put(key, (PlatformConfig)((List)configs).get(j + 1));
                    }
                }
            }
            splashOrders.put(positionCode, configMap);
        }
        Map<String, PlatformConfig> orderMap = (Map)splashOrders.get(positionCode);

        Logger.logDebug("ad", "splash platform orders:" + orderMap);
        if ((orderMap == null) || (orderMap.isEmpty())) {
            return null;
        }
        return (PlatformConfig)orderMap.get(String.valueOf(preConfig.adPlatform) + "&" + preConfig.positionCode);
    }

    /**
     * Ring lookup over group key 4. It is the only method here that reads that group, and no
     * weighted pick exists for it.
     */
    public final synchronized PlatformConfig getNativeCustomNextPlatform(String positionCode, PlatformConfig preConfig)
    {
        if ((nativeCustomOrders.size() == 0) || (!nativeCustomOrders.containsKey(positionCode)))
        {
            Object configs = null;
            AdGroup targetGroup = getAdGroup(4);
            if (targetGroup != null) {
                configs = targetGroup.getPlatforms(positionCode);
            }
            Map<String, PlatformConfig> configMap = null;
            if ((configs != null) && (((List)configs).size() != 0))
            {
                Collections.sort((List)configs, new NativeCustomOrderComparator(this));
                configMap = new HashMap<String, PlatformConfig>();

                for (int j = 0; j < ((List)configs).size(); j++)
                {
                    PlatformConfig config = (PlatformConfig)((List)configs).get(j);
                    String key = String.valueOf(config.adPlatform) + "&" + config.positionCode;
                    if (j + 1 == ((List)configs).size())
                    {
                        configMap.put(key, ((List<PlatformConfig>)configs).get(0));
                    }
                    else
                    {
                        if (key.equals(String.valueOf(((PlatformConfig)((List)configs).get(j + 1)).adPlatform) + "&" + ((PlatformConfig)((List)configs).get(j + 1)).positionCode)) {
                            continue;
                        }
                        configMap.put(key, (PlatformConfig)((List)configs).get(j + 1));
                    }
                }
            }
            nativeCustomOrders.put(positionCode, configMap);
        }
        Map<String, PlatformConfig> orderMap = (Map)nativeCustomOrders.get(positionCode);

        Logger.logDebug("ad", "native custom platform orders:" + orderMap);
        if ((orderMap == null) || (orderMap.isEmpty())) {
            return null;
        }
        return (PlatformConfig)orderMap.get(String.valueOf(preConfig.adPlatform) + "&" + preConfig.positionCode);
    }
}
