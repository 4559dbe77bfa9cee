/*
 * Holds the process-wide ad configuration as a lazily created singleton: per-network app ids, the
 * set of enabled ad platforms, server-supplied platform orderings, and a cache of preloaded ads
 * kept in memory and as JSON in shared preferences. The app id setters and setContext must run
 * before buildPlatform, initModule and initOtherSdk, because those read the stored fields.
 * buildPlatform fills the platform set that getListByAdIdx and getListByAdPlacementId use to
 * filter orderings; until it runs, both return empty lists for every key. putCacheAd and
 * deleteCacheAd rewrite the stored copy after each change, initCacheAd reloads it, and
 * getCacheBean marks each ad it hands out as used.
 */
package com.ab.ads.abadinterface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ab.ads.AdSdkModule;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.adapter.AdMarkReporter;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.entity.CachedAdBean;
import com.ab.ads.init.AdInitParams;
import com.ab.ads.utils.DeviceInfoUtils;
import com.StringDecryptor;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AbAdConfigManager {
    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, "");

    private String ttAppId;
    private String gdtId;
    private String bdAppId;
    private String ksAppId;
    private String inmobiAppId;
    private String adMarkUrl;
    private String abAppid;

    /**
     * Stored and returned by its accessors only; nothing in this class reads these flags when
     * building platforms or initializing modules.
     */
    private boolean isNeedTT;
    //是否要初始化腾讯广点通
    private boolean isNeedGDT;
    //是否要初始化百度
    private boolean isNeedBD;
    //是否要初始化快手
    private boolean isNeedKS;
    //是否要初始化inmobi
    private boolean isNeedInMobi;
    private String ttAppName;

    /**
     * Set by getQbSdkClass: true only when the probed class loads and initQbSdk returns without
     * throwing.
     */
    private boolean hasQbSdk;
    private Context mContext;
    private String mUserAgent;
    /**
     * Ad type, then placement id, then the cached ad; inner maps are created by putCacheAd or come
     * from initCacheAd.
     */
    private Map<String, Map<String, CachedAdBean>> adCacheMap = new ConcurrentHashMap<>();
    /**
     * Ad type id mapped to an ordered list of platform ordinals; replaced wholesale by
     * updateSortList.
     */
    private Map<Integer, List<Integer>> sortMap = new ConcurrentHashMap<>();
    /**
     * Placement id mapped to an ordered list of platform ordinals; replaced wholesale by
     * updateFrequencySortList.
     */
    private Map<String, List<Integer>> mFrequencySortMap = new ConcurrentHashMap<>();
    private Map methodMap = new ConcurrentHashMap();
    private Map placementSortMap = new ConcurrentHashMap();
    /**
     * Starts empty and is replaced by buildPlatform; the ordering filters keep only ordinals found
     * here.
     */
    private Set<AdPlatform> platformSet = new HashSet<>();


    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AbAdConfigManager mInstance;
    /**
     * Platform ordinal mapped to that platform's app id, filled by buildPlatform and never
     * cleared, so entries from an earlier build remain.
     */
    private Map<Integer, String> unionAppIdMap = new HashMap<>();
    private List<ReportDataInterface> moduleReportDataList = new ArrayList<>();
    private List<AdapterMakerInterface> mAdapterMakerInterfaceList = new ArrayList<>();

    public Map<Integer, String> getUnionAppIdMap() {
        return unionAppIdMap;
    }

    public List<AdapterMakerInterface> getAdapterMakerInterfaceList() {
        return mAdapterMakerInterfaceList;
    }

    public List<ReportDataInterface> getModuleReportDataList() {
        return moduleReportDataList;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public static AbAdConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (AbAdConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new AbAdConfigManager();
                }
            }
        }
        return mInstance;
    }


    private AbAdConfigManager() {
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * 根据广告类型id返回平台排序列表
     */
    public List<Integer> getListByAdIdx(int adTypeId) {
        // Copies the ordering for the ad type and drops every ordinal with no enabled platform. It
        // walks from the end so a removal never shifts an entry still to be visited. p is an
        // Integer, so remove(Object) removes by value rather than by index. Example: with ordering
        // [2, 5, 0] and enabled platforms whose ordinals are 0 and 2, it returns [2, 0]. The
        // stored list itself is never modified.
        List<Integer> list = sortMap.get(adTypeId);
        if (list == null) {
            return new ArrayList<>();
        }
        List<Integer> newList = new ArrayList<>(list);
        if (platformSet != null)
            for (int i = newList.size(); i > 0; i--) {
                Integer p = newList.get(i - 1);
                boolean find = false;
                for (AdPlatform ads : platformSet) {
                    if (ads.ordinal() == p) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    newList.remove(p);
                }

            }
        return newList;
    }

    /**
     * Same filtering as getListByAdIdx, but keyed by placement id; a null or empty id, or one with
     * no entry, gives an empty list.
     */
    public List<Integer> getListByAdPlacementId(String adPlacementId) {
        if (mFrequencySortMap == null) {
            return new ArrayList<>();
        }
        LogUtils.e(StringDecryptor.decrypt(new byte[]{}, "") + adPlacementId, true);
        if (StringUtils.isEmpty(adPlacementId)) {
            return new ArrayList<>();
        }
        List<Integer> list = mFrequencySortMap.get(adPlacementId);
        if (list == null) {
            return new ArrayList<>();
        }
        List<Integer> newList = new ArrayList<>(list);
        if (platformSet != null)
            for (int i = newList.size(); i > 0; i--) {
                Integer p = newList.get(i - 1);
                boolean find = false;
                for (AdPlatform ads : platformSet) {
                    if (ads.ordinal() == p) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    newList.remove(p);
                }

            }
        return newList;
    }

    public void putCacheAd(String adType, String adPlacementId, CachedAdBean bean, AdReportListener listener) {
        // The inner map for a type is created on first use.
        Map<String, CachedAdBean> map = adCacheMap.get(adType);
        if (map == null) {
            map = new HashMap<>();
            adCacheMap.put(adType, map);
        }
        CachedAdBean bean1 = map.get(adPlacementId);
        // The first bean stored for a type and placement stays; later calls for the same pair
        // return without attaching their listener or persisting.
        if (bean1 != null) {
            return;
        }
        bean.setReportListener(listener);
        map.put(adPlacementId, bean);
        // The whole cache, not just the new entry, is written as JSON after every insert, so the
        // stored copy matches memory.
        SharePreferUtil.putString(ABConstants.AB_SP_KEY.CACHE_AD_MAP, new Gson().toJson(adCacheMap));
        LogUtils.e(StringDecryptor.decrypt(new byte[]{}, "") + adPlacementId, true);
    }

    public void deleteCacheAd(String adType, String adPlacementId) {
        if (TextUtils.isEmpty(adType) || TextUtils.isEmpty(adPlacementId)) {
            return;
        }
        Map<String, CachedAdBean> map = adCacheMap.get(adType);
        if (map != null) {
            // Persists only when an entry was actually removed, so deleting an absent placement
            // writes nothing.
            CachedAdBean remove = map.remove(adPlacementId);
            if (remove != null) {
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.CACHE_AD_MAP, new Gson().toJson(adCacheMap));
                LogUtils.e(StringDecryptor.decrypt(new byte[]{}, "") + adPlacementId, true);
            }
        }
    }

    /**
     * Returns the first bean, in the inner map's iteration order, that is neither used nor
     * expired, and marks it used so it is not returned again. Expired beans are removed from
     * memory only; the stored JSON is not rewritten here. Returns null for an empty type, an
     * unknown type, or when no bean qualifies.
     */
    public CachedAdBean getCacheBean(String adType) {
        if (!TextUtils.isEmpty(adType)) {
            Map<String, CachedAdBean> map = adCacheMap.get(adType);
            if (map != null) {
                for (Iterator<Map.Entry<String, CachedAdBean>> it = map.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, CachedAdBean> integerADListEntry = it.next();
                    CachedAdBean bean = integerADListEntry.getValue();
                    String id = integerADListEntry.getKey();
                    // Used beans are skipped but kept, so they still occupy their placement and
                    // block putCacheAd for it.
                    if (bean.isUsed()) {
                        continue;
                    }
                    long expireTime = bean.getExpireTime();
                    long current = System.currentTimeMillis();
                    // Strictly greater: with expireTime 1000, a bean is still served at time 1000
                    // and dropped at 1001.
                    if (current > expireTime) {
                        it.remove();
                        continue;
                    }
                    bean.setUsed(true);
                    return bean;
                }

            }
        }
        return null;
    }

    public void initCacheAd() {
        String json = SharePreferUtil.getString(ABConstants.AB_SP_KEY.CACHE_AD_MAP, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                Map<String, Map<String, CachedAdBean>> map = new Gson().fromJson(json, new TypeToken<Map<String, Map<String, CachedAdBean>>>() {
                }.getType());
                if (map != null) {
                    Collection<Map<String, CachedAdBean>> values = map.values();
                    for (Map<String,CachedAdBean> value:values) {
                        Collection<CachedAdBean> values1 = value.values();
                        for (CachedAdBean cacheValue:values1) {
                            // Used flags are cleared on load, so every restored bean can be handed
                            // out again by getCacheBean.
                            cacheValue.setUsed(false);
                        }
                    }
                    // Merges by ad type: a loaded type replaces any in-memory map for that type,
                    // and other types are kept.
                    adCacheMap.putAll(map);
                }
            } catch (Exception e) {
                LogUtils.e(Log.getStackTraceString(e), true);
            }
        }

    }

    public boolean isPlatformContain(AdPlatform p) {
        return platformSet.contains(p);
    }

    public void initUserAgent() {
        mUserAgent = DeviceInfoUtils.getUserAgent();
    }

    public void initOtherSdk() {
        // Relies on setContext having been called first.
        getQbSdkClass(mContext);
    }

    /**
     * Loads each listed class by name and initializes those that implement AdSdkModule, all
     * sharing one AdInitParams. The app id is chosen by testing the lowercased class name against
     * substrings in a fixed order; the first match wins, and with no match the id keeps its empty
     * default. Only the three checked reflection exceptions are caught, so a class that is absent
     * is logged and skipped, while a runtime exception thrown by a module's init leaves the loop.
     */
    public void initModule() {
        AdInitParams params = new AdInitParams();
        String[] strs = {StringDecryptor.decrypt(new byte[]{}, ""),
                StringDecryptor.decrypt(new byte[]{}, ""),
                StringDecryptor.decrypt(new byte[]{}, ""),
                StringDecryptor.decrypt(new byte[]{}, ""),
                StringDecryptor.decrypt(new byte[]{}, ""),
                StringDecryptor.decrypt(new byte[]{}, ""),
                StringDecryptor.decrypt(new byte[]{}, "")};
        for (String str : strs
        ) {
            try {
                Class<?> aClass = Class.forName(str);

                Object o = aClass.newInstance();
                if (o instanceof AdSdkModule) {
                    String appId = "";
                    if (str.toLowerCase().contains(StringDecryptor.decrypt(new byte[]{}, ""))) {
                        appId = gdtId;
                    } else if (str.toLowerCase().contains(StringDecryptor.decrypt(new byte[]{}, ""))) {
                        appId = ttAppId;
                    } else if (str.toLowerCase().contains(StringDecryptor.decrypt(new byte[]{}, ""))) {
                        appId = bdAppId;
                    } else if (str.toLowerCase().contains(StringDecryptor.decrypt(new byte[]{}, ""))) {
                        appId = ksAppId;
                    } else if (str.toLowerCase().contains(StringDecryptor.decrypt(new byte[]{95, 12, 12, 91, 80, 12}, ""))) {
                        appId = inmobiAppId;
                    } else if (!str.toLowerCase().contains(StringDecryptor.decrypt(new byte[]{84, 10, 7, 71, 91, 0, 91, 4, 16, 87}, ""))
                            && str.toLowerCase().contains(StringDecryptor.decrypt(new byte[]{83, 2, 80, 69, 13, 82, 90, 18}, ""))) {
                        appId = abAppid;
                    }
                    AdSdkModule adModuleLogic = (AdSdkModule) o;
                    adModuleLogic.init(mContext, params, appId);
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * init x5 sdk
     */
    private void initQbSdk(Context context) {
        // Settings are applied through initTbsSettings before initX5Environment so that they are
        // in place when the environment initializes.
        HashMap map = new HashMap();
        map.put(StringDecryptor.decrypt(new byte[]{}, ""), true);
        map.put(StringDecryptor.decrypt(new byte[]{}, ""), true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                LogUtils.d(
                        StringDecryptor.decrypt(new byte[]{}, ""), StringDecryptor.decrypt(new byte[]{}, "") + b, true);

            }
        });
    }


    /**
     * check x5 sdk available
     */
    private void getQbSdkClass(Context context) {
        // Probes for a class by name and initializes the browser SDK only when it can be loaded.
        // Any exception, including one from initQbSdk, leaves hasQbSdk false.
        try {
            Class.forName(StringDecryptor.decrypt(new byte[]{}, ""));
            initQbSdk(context);
            hasQbSdk = true;
            LogUtils.e(StringDecryptor.decrypt(new byte[]{}, ""), StringDecryptor.decrypt(new byte[]{}, ""), false);
        } catch (Exception e) {
            hasQbSdk = false;
            LogUtils.e(StringDecryptor.decrypt(new byte[]{}, ""), StringDecryptor.decrypt(new byte[]{}, ""), false);
        }
    }

    public void buildPlatform() {
        // A new set replaces the old one, so platforms dropped by removePlatform come back on
        // rebuild. The AB platform is always enabled, and each other platform is added only when
        // its app id is non-null and non-empty.
        platformSet = new HashSet<>();
        platformSet.add(AdPlatform.kABPlatform);
        if (gdtId != null && !gdtId.isEmpty()) {
            platformSet.add(AdPlatform.kGDTPlatform);
            unionAppIdMap.put(AdPlatform.kGDTPlatform.ordinal(), gdtId);
        }
        if (ttAppId != null && !ttAppId.isEmpty()) {
            platformSet.add(AdPlatform.kTTPlatform);
            unionAppIdMap.put(AdPlatform.kTTPlatform.ordinal(), ttAppId);
        }
        if (bdAppId != null && !bdAppId.isEmpty()) {
            platformSet.add(AdPlatform.kBDPlatform);
            unionAppIdMap.put(AdPlatform.kBDPlatform.ordinal(), bdAppId);
        }
        if (inmobiAppId != null && !inmobiAppId.isEmpty()) {
            platformSet.add(AdPlatform.kInMobiPlatform);
            unionAppIdMap.put(AdPlatform.kInMobiPlatform.ordinal(), inmobiAppId);
        }
        if (ksAppId != null && !ksAppId.isEmpty()) {
            platformSet.add(AdPlatform.kKSPlatform);
            unionAppIdMap.put(AdPlatform.kKSPlatform.ordinal(), ksAppId);
        }
    }

    /**
     * 从已启用的平台集合中删除指定平台
     */
    public void removePlatform(AdPlatform p) {
        // Afterwards both ordering filters drop this platform's ordinal, until buildPlatform
        // rebuilds the set.
        LogUtils.e(StringDecryptor.decrypt(new byte[]{}, "") + p.name() + StringDecryptor.decrypt(new byte[]{}, "") + p.ordinal(), true);
        platformSet.remove(p);
    }


    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A non-null argument is stored as is, not copied, so later changes by the caller are seen
     * here. A null argument clears the map currently held, which may be one a caller passed in
     * earlier.
     */
    public void updateSortList(Map<Integer, List<Integer>> list) {
        if (list != null) {
            sortMap = list;
        } else {
            sortMap.clear();
        }
    }

    public void updateFrequencySortList(Map<String, List<Integer>> list) {
        if (list != null) {
            mFrequencySortMap = list;
        } else {
            mFrequencySortMap.clear();
        }
    }

    public void setPlacementSortMap(Map map) {
        if (map != null) {
            placementSortMap = map;
        } else {
            placementSortMap.clear();
        }
    }

    public Map getPlacementSortMap() {
        return placementSortMap;
    }

    public void updateMethodMap(Map map) {
        if (map != null) {
            methodMap = map;
        } else {
            methodMap.clear();
        }
    }

    public Map getMethodMap() {
        return methodMap;
    }

    public String getAbAppid() {
        return abAppid;
    }

    public void setAbAppid(String abAppid) {
        this.abAppid = abAppid;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getGdtId() {
        return gdtId;
    }

    public void setGdtId(String gdtId) {
        this.gdtId = gdtId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    public String getBdAppId() {
        return bdAppId;
    }

    public void setBdAppId(String bdAppId) {
        this.bdAppId = bdAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public void setInmobiAppId(String inmobiAppId) {
        this.inmobiAppId = inmobiAppId;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public void setAdMarkUrl(String adMarkUrl) {
        this.adMarkUrl = adMarkUrl;
        // Forwards the URL to AdMarkReporter as well as storing it here.
        AdMarkReporter.setUrl(adMarkUrl);
    }

    public boolean isNeedTT() {
        return isNeedTT;
    }

    public void setNeedTT(boolean needTT) {
        isNeedTT = needTT;
    }

    public boolean isNeedGDT() {
        return isNeedGDT;
    }

    public void setNeedGDT(boolean needGDT) {
        isNeedGDT = needGDT;
    }

    public boolean isNeedBD() {
        return isNeedBD;
    }

    public void setNeedBD(boolean needBD) {
        isNeedBD = needBD;
    }

    public boolean isNeedKS() {
        return isNeedKS;
    }

    public void setNeedKS(boolean needKS) {
        isNeedKS = needKS;
    }

    public boolean isNeedInMobi() {
        return isNeedInMobi;
    }

    public void setNeedInMobi(boolean needInMobi) {
        isNeedInMobi = needInMobi;
    }

    public boolean isHasQbSdk() {
        return hasQbSdk;
    }

    public void setHasQbSdk(boolean hasQbSdk) {
        this.hasQbSdk = hasQbSdk;
    }

}
