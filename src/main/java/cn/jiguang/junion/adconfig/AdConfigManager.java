/*
 * Holds the ad configuration in memory, filled first from a cached JSON string and then from a
 * network response. The response's data field is decrypted and parsed on the IO dispatcher, then
 * applied and cached on the main dispatcher. applyConfig rebuilds the page map and replaces the
 * click, show, trade code and app config values that the getters return. getPageConfig falls back
 * to another feed entry when a feed name has no exact key, and getStyle and getMarkNums build on
 * that lookup. requestConfig sends at most one request per 20 seconds, and a failure lets the next
 * call through at once.
 */
package cn.jiguang.junion.adconfig;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.jiguang.junion.cache.AdConfigCache;
import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.util.AesCipher;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.scheduler.CoroutineScheduler;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdClickConfig;
import cn.jiguang.junion.jgad.entity.AdIDConfig;
import cn.jiguang.junion.jgad.entity.AdMarkNum;
import cn.jiguang.junion.jgad.entity.AdPageConfig;
import cn.jiguang.junion.jgad.entity.AdShowConfig;
import cn.jiguang.junion.jgad.entity.AppConfigEntity;
import cn.jiguang.junion.jgad.entity.JGAdConfigEntity;
import cn.jiguang.junion.jgad.service.AdConfigService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置管理中心
 */
public class AdConfigManager implements AdConfigService {


    /**
     * Tag passed to every Logger.debug call in this class.
     */
    private final String logTag = "AD_CFS";

    /**
     * Keyed by position concatenated with channel id; insertion follows ad_list order, and that
     * order decides which entry getPageConfig's feed fallback returns first.
     */
    private LinkedHashMap<String, AdPageConfig> pageConfigs;

    private AdClickConfig clickConfig;

    private AdShowConfig showConfig;

    private String tradeCode;

    //信息流播放开关
    private int feedPlay;

    private ArrayList<AppConfigEntity> appConfigs;

    //记录最后一次广告配置请求的时间
    private long lastRequestTime;

    /**
     * Parsed mark_pos results per ad name; cleared whenever applyConfig passes its null check, so
     * parses of an older config are not served after a new one is applied.
     */
    private ConcurrentHashMap<String, SparseArray<AdMarkNum>> markCache = new ConcurrentHashMap<>();

    /**
     * Set only after a network config is applied; until then onConfigReceived skips its
     * unchanged-content check, so the first response is applied even if it matches the cache.
     */
    private boolean initialized = false;

    public AdConfigManager() {
        pageConfigs = new LinkedHashMap<>();
    }

    /**
     * 配置初始化
     *
     * @param entity 广告配置实体类
     */
    public boolean applyConfig(JGAdConfigEntity entity) {
        // Any exception, including one from a null entity, is caught and reported as false.
        try {
            // Returning here leaves every field untouched, so the previously applied config stays
            // in force.
            if (entity.getRealData() == null || entity.getRealData().getAd_list() == null) {
                return false;
            }
            feedPlay = entity.getRealData().getFeed_play();
            if (pageConfigs != null) {
                pageConfigs.clear();
            }
            markCache.clear();
            for (AdPageConfig pageCfg : entity.getRealData().getAd_list()) {
                if (pageCfg.getPosition() != null && pageCfg.getPosition().length() > 0) {
                    // Entries with a null or empty position are dropped; a duplicate key replaces
                    // the earlier value but keeps the earlier insertion slot.
                    pageConfigs.put(pageCfg.getPosition() + pageCfg.getChannel_id(), pageCfg);
                }
            }

            clickConfig = entity.getRealData().getAdClickConfig();
            showConfig = entity.getRealData().getAdShowConfig();
            tradeCode = entity.getRealData().getTradeCode();
            // A fresh list on each apply, left empty when the payload has no app configs.
            appConfigs = new ArrayList<>();
            if (entity.getRealData().getAppConfigs() != null) {
                appConfigs.clear();
                appConfigs.addAll(entity.getRealData().getAppConfigs());
            }
            return true;
        } catch (Exception e) {
            Logger.debug(logTag, "ad config init error!!!");
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public AdPageConfig getPageConfig(String adName) {
        // Exact key lookup first; the fallback below runs only when this misses, the map is
        // non-empty, and the name begins with the feed prefix but is not exactly the vertical feed
        // name.
        AdPageConfig adConfig = pageConfigs.get(adName);
        //取不到广告配置(信息流样式不匹配场景)
        if (adConfig == null && !pageConfigs.isEmpty() && adName.startsWith(JGAdConstants.AdName.FEED.value)
                && !TextUtils.equals(adName, JGAdConstants.AdName.FEED_VERTICAL.value)) {
            //取第一个样式不等于 FEED_V信息流广告
            Iterator<Map.Entry<String, AdPageConfig>> iterator = pageConfigs.entrySet().iterator();
            // Walks entries in insertion order and returns the first non-null value whose key
            // starts with the feed prefix and is not the vertical feed key; if none qualifies, the
            // null from the exact lookup is returned.
            while (iterator.hasNext()) {
                Map.Entry<String, AdPageConfig> item = iterator.next();
                if (!item.getKey().equals(JGAdConstants.AdName.FEED_VERTICAL.value)) {
                    if (item.getKey().startsWith(JGAdConstants.AdName.FEED.value)) {
                        if (item.getValue() != null) {
                            return item.getValue();
                        }
                    }
                }
            }
        }
        return adConfig;
    }

    @Override
    public int getStyle(String adName, String mid) {
        // Vertical feed always gets style 10 without consulting the config.
        if (adName != null && adName.equals(JGAdConstants.AdName.FEED_VERTICAL.value)) {
            return 10;
        }
        AdPageConfig pageConfig = getPageConfig(adName);
        if (pageConfig != null && pageConfig.getIdConfigs() != null && !pageConfig.getIdConfigs().isEmpty()) {
            // The first id config whose mtid equals mid and whose style is numeric decides the
            // result; a match with a non-numeric style is passed over, and -1 means no usable
            // match.
            for (AdIDConfig item : pageConfig.getIdConfigs()) {
                if (item != null) {
                    //mtid相等 style是整数
                    if (mid.equals(item.getMtid())) {
                        if (NumberFormatter.isNumeric(item.getStyle())) {
                            return Integer.parseInt(item.getStyle());
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public String getTradeCode() {
        return tradeCode;
    }

    @Override
    public SparseArray<AdMarkNum> getMarkNums(String adName) {
        // Hits return the same cached SparseArray instance; null results are never cached, so
        // those names are parsed again on each call.
        SparseArray<AdMarkNum> cacheMarkPos = markCache.get(adName);
        if (cacheMarkPos != null) {
            return cacheMarkPos;
        }
        SparseArray<AdMarkNum> markPos = null;
        AdPageConfig pageConfig = getPageConfig(adName);
        if (pageConfig != null) {

            String markPosStr = pageConfig.getMark_pos();
            if (TextUtils.isEmpty(markPosStr)) {
                return null;
            }
            try {
                Gson gson = new Gson();
                // mark_pos is a JSON object from position to "min,max" or "min"; for
                // {"3":"1,5","7":"2"}, key 3 gets min 1 and max 5, while key 7 gets min 2 and
                // keeps AdMarkNum's default max.
                Map<String, String> maps = gson.fromJson(markPosStr, new TypeToken<Map<String, String>>() {
                }.getType());
                if (maps != null && !maps.isEmpty()) {
                    markPos = new SparseArray<>();
                    //深度校验
                    for (Map.Entry<String, String> item : maps.entrySet()) {
                        if (NumberFormatter.isNumeric(item.getKey()) && NumberFormatter.isNumeric(item.getKey())) {
                            if (item.getValue() != null) {
                                String[] minMax = item.getValue().split(",");
                                //格式校验
                                if (minMax.length < 1) {
                                    continue;
                                }
                                // A non-numeric min drops the entry; a non-numeric or missing max
                                // keeps the entry with only min set.
                                if (NumberFormatter.isNumeric(minMax[0])) {
                                    AdMarkNum markNum = new AdMarkNum();
                                    if (minMax.length == 2 && NumberFormatter.isNumeric(minMax[1])) {
                                        markNum.setMax(Integer.parseInt(minMax[1]));
                                    }
                                    markNum.setMin(Integer.parseInt(minMax[0]));
                                    markPos.append(Integer.parseInt(item.getKey()), markNum);
                                }
                            }
                        }
                    }
                    // Cached even when no entry passed validation, in which case an empty
                    // SparseArray is stored and returned.
                    markCache.put(adName, markPos);
                }
            } catch (Exception e) {
                // Reached on bad JSON or an int that overflows parseInt; the result is then null
                // or partly filled, and it is not cached.
                Logger.debug(logTag, "mark_pos parse error!->" + adName);
                e.printStackTrace();
            }
        }
        return markPos;
    }

    @Override
    public AdClickConfig getClickConfig() {
        return clickConfig;
    }

    @Override
    public AdShowConfig getShowConfig() {
        return showConfig;
    }


    /**
     * 加载广告配置项
     */
    @Override
    public void loadConfig(String mediaId) {
        //读取缓存中的广告配置
        loadCachedConfig();
        //拉取最新的接口数据
        requestConfig(mediaId);
    }

    /**
     * 读取缓存中的广告配置
     */
    private void loadCachedConfig() {
        // Without an application context the cache is not read, and only the network request can
        // supply config.
        if (AppContext.getContext() == null) {
            return;
        }
        try {
            String content = AdConfigCache.getConfig();
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                JGAdConfigEntity entity = gson.fromJson(content, JGAdConfigEntity.class);
                // The result is ignored and initialized stays false, so the next network response
                // is still applied.
                applyConfig(entity);
            }
        } catch (Exception e) {
            // Clears an unreadable cached config so later loads do not fail on it again.
            AdConfigCache.saveConfig("");
            e.printStackTrace();
        }
    }

    private void onConfigReceived(JGAdConfigEntity entity) {
        try {
            String oldContent = AdConfigCache.getConfig();
            // When a config is already applied, a response whose JSON equals the cached string is
            // skipped; this runs before the caller overwrites the cache with the new response.
            if (initialized && !TextUtils.isEmpty(oldContent)) {
                Gson gson = new Gson();
                if (oldContent.equals(gson.toJson(entity))) {
                    Logger.debug(logTag, "配置未发生变化~");
                    return;
                }
            }
            Logger.debug(logTag, "配置初始化中!");
            // A failed apply leaves initialized as it was, so the next response is not
            // short-circuited by the equality check.
            if (!applyConfig(entity)) {
                return;
            }
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Clears the cache so a failing config is not read again at the next load.
            AdConfigCache.saveConfig("");
        }
    }


    /*
     * 拉取最新的广告配置信息
     * */
    @Override
    public void requestConfig(final String appKey) {
        long currentTime = System.currentTimeMillis();
        // Throttle of 20000 ms: lastRequestTime starts at 0, so the first call passes, and a call
        // 15 s after it returns without requesting.
        if (currentTime - lastRequestTime < 20000) {
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        VideoApi.getAdConfig(appKey, new ResponseCallback<JGAdConfigEntity>() {
            @Override
            public void onSuccess(final JGAdConfigEntity entity) {
                // Decryption and parsing run on the IO dispatcher; state changes and cache writes
                // happen only in the main-dispatcher tasks.
                CoroutineScheduler.scheduler.launch(Dispatcher.IO, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AesCipher cipher = new AesCipher("AES_KEY_PLACEHOL", "AES_IV_PLACEHOLD");
                            // The encrypted data field is decrypted from its bytes, and the
                            // plaintext, decoded with the platform charset, becomes the entity's
                            // realData.
                            byte[] content = cipher.decrypt(entity.getData().getBytes());
                            String contentStr = new String(content);

                            Gson gson = new Gson();
                            entity.setRealData(gson.fromJson(contentStr, JGAdConfigEntity.Data.class));
                            CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    // Must run before saveConfig, because onConfigReceived
                                    // compares the new entity with the previously cached string.
                                    onConfigReceived(entity);
                                    AdConfigCache.saveConfig(gson.toJson(entity));
                                }
                            });
                        } catch (Exception e) {
                            Logger.debug(logTag, "adconfig request decrypt error!");
                            CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    // Decrypt or parse failure clears the cache on the main
                                    // dispatcher; in-memory config is left as it was.
                                    AdConfigCache.saveConfig("");
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                // Resetting to 0 lets the next requestConfig call go out immediately instead of
                // waiting for the throttle.
                lastRequestTime = 0;
            }

            @Override
            public void onError(int code, String url, String serverCode, String logId, String msg) {

            }
        });

    }
}
