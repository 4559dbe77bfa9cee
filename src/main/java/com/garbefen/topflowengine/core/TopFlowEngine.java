/*
 * Initializes an ad aggregation layer from a server reply and routes each ad request to one of
 * several platform SDK managers. Initialization runs from init to verifyAndInit, fed either by the
 * cached reply or by loadAppConfig's network reply, and then to the json-taking init, which
 * decodes the config, checks it and hands it to SdkInitializer. Every public ad method checks a
 * feature flag in AppConfig, then isEnabled, then the Activity, records a request through
 * AdMaterialReporter and switches on an id from StrategySelector. Where an id has a dedicated
 * manager, that manager is given a lambda that runs a static secondary chooser. The chooser tries
 * other enabled managers in a fixed order, or, when DeviceUtils.isSdkAvailable is false, passes
 * the request to a PlatformLoader built with the first platform's id and AppConfig.retryLimit.
 * State is shared through static AppConfig fields and the initListener field of the singleton.
 */
package com.garbefen.topflowengine.core;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.FrameLayout;

import com.garbefen.topflowengine.config.AdConfig;
import com.garbefen.topflowengine.entity.AppConfig;
import com.garbefen.topflowengine.entity.BaseLoader;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.impl.OnHttpListener;
import com.garbefen.topflowengine.impl.OnInitListener;
import com.garbefen.topflowengine.listener.BannerListener;
import com.garbefen.topflowengine.listener.BiddingCallback;
import com.garbefen.topflowengine.listener.FeedListener;
import com.garbefen.topflowengine.listener.FullScreenListener;
import com.garbefen.topflowengine.listener.InterstitialCallback;
import com.garbefen.topflowengine.network.AdApiService;
import com.garbefen.topflowengine.report.AdMaterialReporter;
import com.garbefen.topflowengine.report.DauReporter;
import com.garbefen.topflowengine.platform.csj.CsjSdkManager;
import com.garbefen.topflowengine.platform.fn.FnSdkManager;
import com.garbefen.topflowengine.platform.ks.KsSdkManager;
import com.garbefen.topflowengine.platform.qys.QysSdkManager;
import com.garbefen.topflowengine.platform.sigmob.SigMobSdkManager;
import com.garbefen.topflowengine.platform.ww.WwSdkManager;
import com.garbefen.topflowengine.platform.xf.XfSdkManager;
import com.garbefen.topflowengine.platform.ylh.YlhSdkManager;
import com.garbefen.topflowengine.strategy.StrategySelector;
import com.garbefen.topflowengine.utils.DeviceUtils;
import com.garbefen.topflowengine.utils.L;
import com.garbefen.topflowengine.utils.PreferenceHelper;
import com.garbefen.topflowengine.utils.ResultJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：内容聚合对外接口
 */
public class TopFlowEngine extends BaseLoader {

    /**
     * Lazily created singleton. Being volatile is what lets the double-checked locking in
     * getInstance hand other threads a fully constructed object.
     */
    private static volatile TopFlowEngine instance;

    /**
     * Listener stored by the most recent four-argument init call. notifyInitFail and
     * reportPackageMismatch report through this field rather than through a parameter, so failures
     * raised later in verifyAndInit or the json-taking init go to whichever listener that call
     * stored. They go nowhere if it was null or if init was never called.
     */
    private OnInitListener initListener;

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test, made while holding the lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static TopFlowEngine getInstance() {
        if (instance == null) {
            synchronized (TopFlowEngine.class) {
                if (instance == null) {
                    instance = new TopFlowEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Application application, String appKey, OnInitListener listener) {
        // Same as the full init with autoInitChannelSdk set to false.
        init(application, appKey, false, listener);
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private TopFlowEngine() {
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getVersion() {
        // A fixed literal that does not depend on the server configuration.
        return "1.4.4";
    }

    @Override
    public boolean isEnabled() {
        // Mirrors AppConfig.initialized, which nothing in this class assigns. Each public ad
        // method checks it after its own feature flag and reports 18001 when it is false.
        return AppConfig.initialized;
    }

    public String[] getRequiredPermissions() {
        // A new array is built on each call, so a caller may change the result without affecting
        // later callers. This class only returns these permission names; it neither requests nor
        // checks them.
        return new String[]{
                "android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.QUERY_ALL_PACKAGES",
                "android.permission.REQUEST_INSTALL_PACKAGES",
        };
    }

    /**
     * The order of steps matters. The listener is stored first, so even the null-application case
     * can report 19005 through notifyInitFail. The process check and the already-initialized check
     * then return silently, with no callback. With a cached reply, initialization runs at once
     * from the cache and the network fetch only refreshes it; without one, the network reply
     * drives initialization.
     */
    @Override
    public void init(Application application, String appKey, boolean autoInitChannelSdk, OnInitListener listener) {
        // Stored before any check, so a call that returns early below still replaces the previous
        // listener.
        initListener = listener;
        //检测 application是否为空
        if (application == null) {
            notifyInitFail(19005);
            return;
        }

        // When the process name cannot be read, the check is skipped and initialization continues.
        // Only a known name that differs from the package name stops it, and that return reports
        // nothing to the listener.
        String processName = DeviceUtils.getProcessName(application);
        if (!TextUtils.isEmpty(processName) && !processName.equals(application.getPackageName())) {
            L.e("not main process!");
            return;
        }
        // A repeated call after success returns here without any callback, so a caller must not
        // wait for one on a second init.
        if (AppConfig.initialized) {
            L.e("already init!");
            return;
        }

        // Set up ahead of the reporting and cache read below. The json-taking init repeats this
        // behind isInitialized so that it can be entered on its own.
        PreferenceHelper.getInstance().init(application);

        // equals is called on appKey, so appKey must not be null. The DEBUG key turns
        // AppConfig.debugMode on, which later makes the json-taking init skip its package-name
        // comparison. The key itself is replaced before it reaches the daily report or the config
        // request.
        if (appKey.equals("DEBUG")) {
            L.e("");
            AppConfig.debugMode = true;
            appKey = "";
        }

        // The device id lookup and the daily report share one try block. Any exception from either
        // is printed and swallowed, and initialization still goes on to the configuration step. If
        // getDeviceId throws, reportOncePerDay is not reached for this call.
        try {
            AppConfig.deviceId = DeviceUtils.getDeviceId(application);
            L.i("Devices Id:" + AppConfig.deviceId);
            DauReporter.getInstance().reportOncePerDay(appKey);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("" + e);
        }

        String json = ResultJsonUtils.getResultJson();
        // A non-empty cached reply means startup does not wait for the network. The cache is
        // verified at once, then loadAppConfig runs with isCache true, so its result is only
        // stored for next time and is not applied now.
        if (!TextUtils.isEmpty(json)) {
            // 先用缓存初始化，再在后台刷新缓存
            L.i("use cache data ");
            String key = appKey;
            verifyAndInit(application, json, key, autoInitChannelSdk, listener);
            loadAppConfig(application, true, key, autoInitChannelSdk, listener);
        } else {
            L.i("first request");
            // First run with no cache: the network reply, or its failure, alone decides the
            // outcome.
            loadAppConfig(application, false, appKey, autoInitChannelSdk, listener);
        }
    }

    /**
     * Wraps AdApiService.fetchAppConfig. isCache tells the callbacks whether initialization has
     * already run from the cache, which changes what both success and failure do. listener is the
     * caller's own listener, used directly in onFail, while verifyAndInit reports through the
     * stored initListener.
     */
    private void loadAppConfig(Application context, boolean isCache, String appKey, boolean autoInitChannelSdk, OnInitListener listener) {
        AdApiService.getInstance().fetchAppConfig(appKey, new OnHttpListener() {
            @Override
            public void onSuccess(String json) {
                // Cache-refresh mode: the new reply is kept only when its code is 2000 and its
                // result is non-empty, so an error reply or an empty result never overwrites a
                // good cache. Malformed JSON is printed and ignored, which leaves the old cache in
                // place.
                if (isCache) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        if (code == 2000 && !TextUtils.isEmpty(jsonObject.optString("result"))) {
                            ResultJsonUtils.saveResultJson(json);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // First-request mode: the reply goes through the same verification as a cached
                    // one, and that step also saves it when it carries code 2000 and a result.
                    verifyAndInit(context, json, appKey, autoInitChannelSdk, listener);
                }
            }

            @Override
            public void onFail(ErrorMessage errorMessage) {
                L.i("Fail:" + errorMessage.toString());

                String json = ResultJsonUtils.getResultJson();
                if (TextUtils.isEmpty(json)) {
                    if (listener != null) {
                        listener.onFail(errorMessage);
                    }
                } else if (!isCache) {
                    // The cache holds the whole reply, as the server sent it.
                    verifyAndInit(context, json, appKey, autoInitChannelSdk, listener);
                }
            }
        });
    }

    /**
     * Second stage of initialization, which can also be called directly. When local is true, json
     * is used as plain text; otherwise it is Base64-decoded first. The text is parsed into an
     * AdConfig and given to SdkInitializer, always in debug mode and otherwise only when
     * config.packageName equals the running package. Any exception on the way, such as from
     * decoding or parsing, is caught and reported as 19002 through initListener.
     */
    public void init(Application context, String appKey, String json, boolean autoInitChannelSdk, boolean local, OnInitListener listener) {
        try {
            // Lets this method run even when the four-argument init never set up preferences.
            if (!PreferenceHelper.getInstance().isInitialized()) {
                PreferenceHelper.getInstance().init(context);
            }
            String value = json;
            if (!local) {
                // Decodes with Base64.DEFAULT, then rebuilds a String from the decoded bytes using
                // the platform default charset.
                value = new String(Base64.decode(json.getBytes(), Base64.DEFAULT));
            }
            AdConfig config = ResultJsonUtils.parseTopFlowConfig(value);
            // Debug mode initializes whatever configuration was parsed, with no package check.
            if (AppConfig.debugMode) {
                SdkInitializer.getInstance().init(context, appKey, config, autoInitChannelSdk, listener);
            } else {
                L.i("" + context.getPackageName());
                L.i("" + config.packageName);
                //包名验证
                if (context.getPackageName().equals(config.packageName)) {
                    L.i("包名验证成功");
                    SdkInitializer.getInstance().init(context, appKey, config, autoInitChannelSdk, listener);
                } else {
                    L.e("");
                    // SdkInitializer is not called on a mismatch. The listener receives 19004
                    // instead.
                    reportPackageMismatch();
                }
            }

        } catch (Exception e) {
            L.e("" + e);
            notifyInitFail(19002);
            e.printStackTrace();
        }
    }

    /**
     * Sends 19004 with a fixed message through the stored listener. It does nothing when that
     * listener is null.
     */
    private void reportPackageMismatch() {
        if (initListener != null) {
            initListener.onFail(new ErrorMessage(19004, "与服务端的包名不匹配"));
        }
    }

    /**
     * Common path for coded initialization failures. It uses the stored initListener, not any
     * listener passed to the calling method, and is silent when initListener is null.
     */
    private void notifyInitFail(int errorCode) {
        if (initListener != null) {
            initListener.onFail(new ErrorMessage(errorCode));
        }
    }

    /**
     * Validates one full reply, fresh or cached, made of a code and a result field. The result is
     * read before the code is examined, so an empty result falls back to the cached reply's result
     * whatever the code is. Example: a reply with code 9000, an empty result and no cache reports
     * 1002, not 9000. A code other than 2000, 9000 or 1002 matches no case and produces no
     * callback at all.
     */
    public void verifyAndInit(Application context, String json, String appKey, boolean autoInitChannelSdk, OnInitListener listener) {
        //检测接口数据json是否为空
        if (TextUtils.isEmpty(json)) {
            // Null or empty input reports 1003 before any parsing.
            notifyInitFail(1003);
            return;
        }
        try {
            // optInt and optString return defaults instead of throwing when a key is missing, so
            // only malformed JSON text reaches the JSONException branch.
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            String dataJson = jsonObject.optString("result");
            if (TextUtils.isEmpty(dataJson)) {
                L.i("服务器数据为空");
                //取缓存
                String cache = ResultJsonUtils.getResultJson();
                // No result from the server and no cache leaves nothing to initialize from, so
                // 1002 is reported.
                if (TextUtils.isEmpty(cache)) {
                    notifyInitFail(1002);
                    return;
                } else {
                    // The cache holds a whole reply, so its result is read the same way. A corrupt
                    // cache throws here and is reported as 19011.
                    dataJson = new JSONObject(cache).optString("result");
                }
            }
            switch (code) {
                case 2000: //成功 保存数据（结果为空时保留缓存）
                    // Worked case: a reply of code 2000 with an empty result, while the cached
                    // reply's result is R. dataJson already became R above. This test sees the
                    // reply's own empty result and leaves the cache alone, and R is what gets
                    // initialized.
                    if (!TextUtils.isEmpty(jsonObject.optString("result"))) {
                        ResultJsonUtils.saveResultJson(json);
                    }
                    // local is false, so the json-taking init Base64-decodes dataJson before
                    // parsing it.
                    init(context, appKey, dataJson, autoInitChannelSdk, false, listener);
                    break;
                case 9000:
                    // A 9000 reply reaches this case only if a result was found, in the reply or
                    // in the cache; otherwise 1002 was already reported above.
                    notifyInitFail(9000);
                    break;
                case 1002:
                    notifyInitFail(1002);
                    break;
            }
        } catch (JSONException e) {
            // Only JSON syntax errors land here, because the json-taking init catches its own
            // exceptions.
            notifyInitFail(19011);
            e.printStackTrace();
        }
    }

    /**
     * The gates run in a fixed order, each with its own code: splashEnabled false gives 18006,
     * isEnabled false gives 18001, and a null or destroyed Activity gives 18002. With the flag off
     * and the engine uninitialized, the caller therefore sees 18006. The platform id comes from
     * StrategySelector.getInterstitialId.
     */
    public void showSplash(Activity activity, final FrameLayout container, FullScreenListener listener) {
        if (!AppConfig.splashEnabled) {
            if (null != listener)
                listener.onError(new ErrorMessage(18006));
            return;
        }
        if (!isEnabled()) {
            if (null != listener)
                listener.onError(new ErrorMessage(18001));
            return;
        }
        // The null test comes first, so isDestroyed is never called on a null Activity.
        if (null != activity && !activity.isDestroyed()) {
            // Recorded before the switch, so a request that passes the gates is counted even when
            // the switch then reports 18003.
            AdMaterialReporter.getInstance().reportFullRequest(0);
            // Each listed id maps to one manager plus a lambda for a secondary chooser that leaves
            // that manager out. For example, id 0 uses CsjSdkManager and falls back through
            // showBanner, whose chain has no Csj branch. The managers decide when the lambda runs.
            // Ids 3, 6 and anything outside the cases report 18003.
            switch (StrategySelector.getInstance().getInterstitialId()) {
                case 0:
                    CsjSdkManager.getInstance().showAd(activity, container, listener, () -> showBanner(activity, container, listener));
                    break;
                case 1:
                    YlhSdkManager.getInstance().showAd(activity, container, listener, () -> showFloat(activity, container, listener));
                    break;
                case 2:
                    WwSdkManager.getInstance().showAd(activity, container, listener, () -> showPopup(activity, container, listener));
                    break;
                case 4:
                    SigMobSdkManager.getInstance().showAd(activity, container, listener, () -> showNative(activity, container, listener));
                    break;
                case 5:
                    QysSdkManager.getInstance().showAd(activity, container, listener, () -> showIcon(activity, container, listener));
                    break;
                case 7:
                    KsSdkManager.getInstance().showAd(activity, container, listener, () -> showFeed(activity, container, listener));
                    break;
                case 8:
                    XfSdkManager.getInstance().showAd(activity, container, listener, () -> showGrid(activity, container, listener));
                    break;
                case 9:
                    FnSdkManager.getInstance().showAd(activity, container, listener, () -> showWall(activity, container, listener));
                    break;
                default:
                    if (null != listener)
                        listener.onError(new ErrorMessage(18003));
                    break;
            }

        } else {
            if (null != listener)
                listener.onError(new ErrorMessage(18002));
        }
    }

    /**
     * Secondary chooser after FnSdkManager, id 9. When SDKs are available it calls the first
     * enabled manager in the order Csj, Ylh, Ww, SigMob, Qys, Ks, each with a null fallback, so
     * this class starts no further chooser. The chain has neither an Xf nor an Fn branch, so with
     * only those two enabled it reports 18006. Otherwise the request goes to a PlatformLoader
     * built with id 9.
     */
    private static void showWall(Activity activity, FrameLayout container, FullScreenListener listener) {
        //根据开关开始真正实现
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, container, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            //策略 代理
            new PlatformLoader(9, AppConfig.retryLimit).showSplash(activity, container, listener);
        }
    }

    /**
     * Chooser after XfSdkManager, id 8. It tries Csj, Ylh, Ww, SigMob, Qys, Ks, then Fn, leaving
     * out only Xf, and reports 18006 when none is enabled. When DeviceUtils.isSdkAvailable is
     * false, PlatformLoader gets id 8 and AppConfig.retryLimit instead.
     */
    private static void showGrid(Activity activity, FrameLayout container, FullScreenListener listener) {
        //根据开关开始真正实现
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().showAd(activity, container, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            //策略 代理
            new PlatformLoader(8, AppConfig.retryLimit).showSplash(activity, container, listener);
        }
    }

    /**
     * Chooser after KsSdkManager, id 7. Its order is Csj, Ylh, Ww, SigMob, Qys, Xf, Fn, with no Ks
     * branch. The first enabled manager wins, with a null fallback. When SDKs are unavailable, a
     * PlatformLoader with id 7 handles the request.
     */
    private static void showFeed(Activity activity, FrameLayout container, FullScreenListener listener) {
        //根据开关开始真正实现
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().showAd(activity, container, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            //策略 代理
            new PlatformLoader(7, AppConfig.retryLimit).showSplash(activity, container, listener);
        }
    }

    /**
     * Chooser after QysSdkManager, id 5. Its order is Csj, Ylh, Ww, SigMob, Ks, Xf, Fn, skipping
     * Qys, and 18006 is reported when all are disabled. When SDKs are unavailable, PlatformLoader
     * receives id 5.
     */
    private static void showIcon(Activity activity, FrameLayout container, FullScreenListener listener) {
        //根据开关开始真正实现
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().showAd(activity, container, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            //策略 代理
            new PlatformLoader(5, AppConfig.retryLimit).showSplash(activity, container, listener);
        }
    }

    /**
     * Chooser after CsjSdkManager, id 0. It is the only splash chooser that starts with Ylh, and
     * it checks SigMob before Ww: Ylh, SigMob, Ww, Qys, Ks, Xf, Fn. There is no Csj branch. When
     * SDKs are unavailable, PlatformLoader receives id 0.
     */
    private static void showBanner(Activity activity, FrameLayout container, FullScreenListener listener) {
        //根据开关开始真正实现
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().showAd(activity, container, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            //策略 代理
            new PlatformLoader(0, AppConfig.retryLimit).showSplash(activity, container, listener);
        }
    }

    /**
     * Chooser after SigMobSdkManager, id 4. Its order is Csj, Ylh, Ww, Qys, Ks, Xf, Fn, with
     * SigMob left out. When SDKs are unavailable, PlatformLoader receives id 4.
     */
    private static void showNative(Activity activity, FrameLayout container, FullScreenListener listener) {
        //根据开关开始真正实现
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().showAd(activity, container, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            //策略 代理
            new PlatformLoader(4, AppConfig.retryLimit).showSplash(activity, container, listener);
        }
    }

    /**
     * Chooser after WwSdkManager, id 2. Its order is Csj, Ylh, SigMob, Qys, Ks, Xf, Fn, with Ww
     * left out, and 18006 is reported when none is enabled. When SDKs are unavailable,
     * PlatformLoader receives id 2.
     */
    private static void showPopup(Activity activity, FrameLayout container, FullScreenListener listener) {
        //根据开关开始真正实现
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().showAd(activity, container, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            //策略 代理
            new PlatformLoader(2, AppConfig.retryLimit).showSplash(activity, container, listener);
        }
    }

    /**
     * Chooser after YlhSdkManager, id 1. Its order is Csj, SigMob, Ww, Qys, Ks, Xf, Fn, with Ylh
     * left out. When SDKs are unavailable, PlatformLoader receives id 1.
     */
    private static void showFloat(Activity activity, FrameLayout container, FullScreenListener listener) {
        //根据开关开始真正实现
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, listener, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().showAd(activity, container, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            //策略 代理
            new PlatformLoader(1, AppConfig.retryLimit).showSplash(activity, container, listener);
        }
    }

    //------------------------------插屏-----------------------------
    public void showInterstitial(Activity activity, final FrameLayout container, int screenOrientation, BannerListener listener) {
        // Uses the same gate order and codes as showSplash, under the interstitialEnabled flag.
        // The request is recorded with reportBannerRequest and the id comes from
        // StrategySelector.getSplashId. Only ids 0, 1 and 8 get a dedicated manager with a
        // chooser, and every manager reached from this method is Csj, Ylh or Xf. screenOrientation
        // is forwarded unchanged into every call.
        if (!AppConfig.interstitialEnabled) {
            if (null != listener)
                listener.onError(new ErrorMessage(18006));
            return;
        }
        if (!isEnabled()) {
            if (null != listener)
                listener.onError(new ErrorMessage(18001));
            return;
        }
        if (null != activity && !activity.isDestroyed()) {
            AdMaterialReporter.getInstance().reportBannerRequest(0);
            switch (StrategySelector.getInstance().getSplashId()) {
                case 0:
                    CsjSdkManager.getInstance().showAd(activity, container, screenOrientation, listener, () -> showInterstitial0b(activity, container, screenOrientation, listener));
                    break;
                case 1:
                    YlhSdkManager.getInstance().showAd(activity, container, screenOrientation, listener, () -> showInterstitial1b(activity, container, screenOrientation, listener));
                    break;
                case 8:
                    XfSdkManager.getInstance().showAd(activity, container, screenOrientation, listener, () -> showInterstitial8b(activity, container, screenOrientation, listener));
                    break;
                case 2:
                case 4:
                case 5:
                case 7:
                case 9:
                    // Ids 2, 4, 5, 7 and 9 have no dedicated manager here. The first enabled of
                    // Csj, Ylh, Xf is called once with a null fallback, and 18006 is reported when
                    // none of the three is enabled.
                    if (AppConfig.csjEnabled) {
                        CsjSdkManager.getInstance().showAd(activity, container, screenOrientation, listener, null);
                    } else if (AppConfig.ylhEnabled) {
                        YlhSdkManager.getInstance().showAd(activity, container, screenOrientation, listener, null);
                    } else if (AppConfig.xfEnabled) {
                        XfSdkManager.getInstance().showAd(activity, container, screenOrientation, listener, null);
                    } else {
                        if (null != listener)
                            listener.onError(new ErrorMessage(18006));
                    }
                    break;
                default:
                    if (null != listener)
                        listener.onError(new ErrorMessage(18003));
                    break;
            }
        } else {
            if (null != listener)
                listener.onError(new ErrorMessage(18002));
        }
    }

    /**
     * Chooser after CsjSdkManager: Ylh first, then Xf, else 18006. The int parameter named width
     * receives the screenOrientation passed to showInterstitial and is forwarded as is, including
     * to PlatformLoader.loadFeed with id 0 when SDKs are unavailable.
     */
    private static void showInterstitial0b(Activity activity, FrameLayout container, int width, BannerListener listener) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(0, AppConfig.retryLimit).loadFeed(activity, container, width, listener);
        }
    }

    /**
     * Chooser after YlhSdkManager: Csj, then Xf, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadFeed gets id 1.
     */
    private static void showInterstitial1b(Activity activity, FrameLayout container, int width, BannerListener listener) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(1, AppConfig.retryLimit).loadFeed(activity, container, width, listener);
        }
    }

    /**
     * Chooser after XfSdkManager: Csj, then Ylh, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadFeed gets id 8.
     */
    private static void showInterstitial8b(Activity activity, FrameLayout container, int width, BannerListener listener) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(8, AppConfig.retryLimit).loadFeed(activity, container, width, listener);
        }
    }

    //------------------------------插屏-----------------------------
    public void showInterstitialAd(Activity activity, final FrameLayout container, int screenOrientation, BannerListener listener) {
        // Has the same flag, gates, error codes, request record and getSplashId switch as
        // showInterstitial. The difference is that each dedicated primary manager is reached
        // through loadAd rather than showAd, with its own chooser lambda.
        if (!AppConfig.interstitialEnabled) {
            if (null != listener)
                listener.onError(new ErrorMessage(18006));
            return;
        }
        if (!isEnabled()) {
            if (null != listener)
                listener.onError(new ErrorMessage(18001));
            return;
        }
        if (null != activity && !activity.isDestroyed()) {
            AdMaterialReporter.getInstance().reportBannerRequest(0);
            switch (StrategySelector.getInstance().getSplashId()) {
                case 0:
                    // The lambdas here run the choosers without the b suffix; their chains match
                    // the b versions but are kept as separate methods.
                    CsjSdkManager.getInstance().loadAd(activity, container, screenOrientation, listener, () -> showInterstitial0(activity, container, screenOrientation, listener));
                    break;
                case 1:
                    YlhSdkManager.getInstance().loadAd(activity, container, screenOrientation, listener, () -> showInterstitial1(activity, container, screenOrientation, listener));
                    break;
                case 8:
                    XfSdkManager.getInstance().loadAd(activity, container, screenOrientation, listener, () -> showInterstitial8(activity, container, screenOrientation, listener));
                    break;
                case 2:
                case 4:
                case 5:
                case 7:
                case 9:
                    if (AppConfig.csjEnabled) {
                        CsjSdkManager.getInstance().loadAd(activity, container, screenOrientation, listener, null);
                    } else if (AppConfig.ylhEnabled) {
                        YlhSdkManager.getInstance().showAd(activity, container, screenOrientation, listener, null);
                    } else if (AppConfig.xfEnabled) {
                        XfSdkManager.getInstance().loadAd(activity, container, screenOrientation, listener, null);
                    } else {
                        if (null != listener)
                            listener.onError(new ErrorMessage(18006));
                    }
                    break;
                default:
                    if (null != listener)
                        listener.onError(new ErrorMessage(18003));
                    break;
            }
        } else {
            if (null != listener)
                listener.onError(new ErrorMessage(18002));
        }
    }

    /**
     * Chooser after CsjSdkManager.loadAd: Ylh, then Xf, else 18006, using showAd. When SDKs are
     * unavailable, PlatformLoader.loadFeed gets id 0 and the forwarded orientation value.
     */
    private static void showInterstitial0(Activity activity, FrameLayout container, int width, BannerListener listener) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(0, AppConfig.retryLimit).loadFeed(activity, container, width, listener);
        }
    }

    /**
     * Chooser after YlhSdkManager.loadAd: Csj, then Xf, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadFeed gets id 1.
     */
    private static void showInterstitial1(Activity activity, FrameLayout container, int width, BannerListener listener) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else if (AppConfig.xfEnabled) {
                XfSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(1, AppConfig.retryLimit).loadFeed(activity, container, width, listener);
        }
    }

    /**
     * Chooser after XfSdkManager.loadAd: Csj, then Ylh, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadFeed gets id 8.
     */
    private static void showInterstitial8(Activity activity, FrameLayout container, int width, BannerListener listener) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, width, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(8, AppConfig.retryLimit).loadFeed(activity, container, width, listener);
        }
    }

    //------------------------------激励-----------------------------
    public void showVideo(Activity activity, InterstitialCallback callback) {
        // Gated by videoEnabled, with the same order of codes: 18006, then 18001, then 18002. The
        // request is recorded with reportInterstitialRequest and the id comes from
        // StrategySelector.getVideoId. Ids 0, 1, 2 and 7 get a dedicated manager plus a chooser
        // that skips it, and all managers reached here come from Csj, Ylh, Ww and Ks.
        if (!AppConfig.videoEnabled) {
            if (null != callback)
                callback.onError(new ErrorMessage(18006));
            return;
        }
        if (!isEnabled()) {
            if (null != callback)
                callback.onError(new ErrorMessage(18001));
            return;
        }
        if (null != activity && !activity.isDestroyed()) {
            AdMaterialReporter.getInstance().reportInterstitialRequest(0);
            switch (StrategySelector.getInstance().getVideoId()) {
                case 0:
                    CsjSdkManager.getInstance().showAd(activity, callback, () -> showVideo0(activity, callback));
                    break;
                case 1:
                    YlhSdkManager.getInstance().showAd(activity, callback, () -> showVideo1(activity, callback));
                    break;
                case 2:
                    WwSdkManager.getInstance().showAd(activity, callback, () -> showVideo2(activity, callback));
                    break;
                case 4:
                case 5:
                case 8:
                case 9:
                    // Ids 4, 5, 8 and 9 take the first enabled of Csj, Ylh, Ww, Ks, once and with
                    // a null fallback; 18006 is reported when none is enabled.
                    if (AppConfig.csjEnabled) {
                        CsjSdkManager.getInstance().showAd(activity, callback, null);
                    } else if (AppConfig.ylhEnabled) {
                        YlhSdkManager.getInstance().showAd(activity, callback, null);
                    } else if (AppConfig.wwEnabled) {
                        WwSdkManager.getInstance().showAd(activity, callback, null);
                    } else if (AppConfig.ksEnabled) {
                        KsSdkManager.getInstance().showAd(activity, callback, null);
                    } else {
                        if (null != callback)
                            callback.onError(new ErrorMessage(18006));
                    }
                    break;
                case 7:
                    // Case 7 comes after the shared group in the source, but switch matching does
                    // not depend on case order.
                    KsSdkManager.getInstance().showAd(activity, callback, () -> showVideo7(activity, callback));
                    break;
                default:
                    if (null != callback)
                        callback.onError(new ErrorMessage(18003));
                    break;
            }
        } else {
            if (null != callback)
                callback.onError(new ErrorMessage(18002));
        }
    }

    /**
     * Chooser after CsjSdkManager: Ylh, Ww, Ks in that order, else 18006. When SDKs are
     * unavailable, PlatformLoader.loadInterstitial gets id 0.
     */
    private static void showVideo0(Activity activity, InterstitialCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, callback, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, callback, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(0, AppConfig.retryLimit).loadInterstitial(activity, callback);
        }
    }

    /**
     * Chooser after YlhSdkManager: Csj, Ww, Ks, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadInterstitial gets id 1.
     */
    private static void showVideo1(Activity activity, InterstitialCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, callback, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, callback, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(1, AppConfig.retryLimit).loadInterstitial(activity, callback);
        }
    }

    /**
     * Chooser after WwSdkManager: Csj, Ylh, Ks, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadInterstitial gets id 2.
     */
    private static void showVideo2(Activity activity, InterstitialCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, callback, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, callback, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().showAd(activity, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(2, AppConfig.retryLimit).loadInterstitial(activity, callback);
        }
    }

    /**
     * Chooser after KsSdkManager: Csj, Ylh, Ww, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadInterstitial gets id 7.
     */
    private static void showVideo7(Activity activity, InterstitialCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, callback, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, callback, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().showAd(activity, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(7, AppConfig.retryLimit).loadInterstitial(activity, callback);
        }
    }

    /**
     * Gated by biddingEnabled, then isEnabled, then the Activity. The request is recorded with
     * reportRewardRequest and the id comes from StrategySelector.getNativeId. Every manager call
     * here is loadAd and carries the caller's key unchanged. Each listed id except 8 has a
     * dedicated manager with a chooser that leaves it out, and no chain in this method reaches Xf.
     */
    public void showBidding(Activity activity, String key, BiddingCallback callback) {
        if (!AppConfig.biddingEnabled) {
            if (null != callback)
                callback.onError(new ErrorMessage(18006));
            return;
        }
        if (!isEnabled()) {
            if (null != callback)
                callback.onError(new ErrorMessage(18001));
            return;
        }
        if (null != activity && !activity.isDestroyed()) {
            AdMaterialReporter.getInstance().reportRewardRequest(0);
            switch (StrategySelector.getInstance().getNativeId()) {
                case 0:
                    CsjSdkManager.getInstance().loadAd(activity, key, callback, () -> showBidding0(activity, key, callback));
                    break;
                case 1:
                    YlhSdkManager.getInstance().loadAd(activity, key, callback, () -> showBidding1(activity, key, callback));
                    break;
                case 2:
                    WwSdkManager.getInstance().loadAd(activity, key, callback, () -> showBidding2(activity, key, callback));
                    break;
                case 4:
                    SigMobSdkManager.getInstance().loadAd(activity, key, callback, () -> showBidding4(activity, key, callback));
                    break;
                case 5:
                    QysSdkManager.getInstance().loadAd(activity, key, callback, () -> showBidding5(activity, key, callback));
                    break;
                case 7:
                    KsSdkManager.getInstance().loadAd(activity, key, callback, () -> showBidding7(activity, key, callback));
                    break;
                case 8:
                    // Id 8 has no dedicated manager. The first enabled of Csj, Ylh, Ww, SigMob,
                    // Qys, Ks, Fn is called once with a null fallback, and 18006 is reported when
                    // all are disabled.
                    if (AppConfig.csjEnabled) {
                        CsjSdkManager.getInstance().loadAd(activity, key, callback, null);
                    } else if (AppConfig.ylhEnabled) {
                        YlhSdkManager.getInstance().loadAd(activity, key, callback, null);
                    } else if (AppConfig.wwEnabled) {
                        WwSdkManager.getInstance().loadAd(activity, key, callback, null);
                    } else if (AppConfig.sigMobEnabled) {
                        SigMobSdkManager.getInstance().loadAd(activity, key, callback, null);
                    } else if (AppConfig.qysEnabled) {
                        QysSdkManager.getInstance().loadAd(activity, key, callback, null);
                    } else if (AppConfig.ksEnabled) {
                        KsSdkManager.getInstance().loadAd(activity, key, callback, null);
                    } else if (AppConfig.fnEnabled) {
                        FnSdkManager.getInstance().loadAd(activity, key, callback, null);
                    } else {
                        if (null != callback)
                            callback.onError(new ErrorMessage(18006));
                    }
                    break;
                case 9:
                    FnSdkManager.getInstance().loadAd(activity, key, callback, () -> showBidding9(activity, key, callback));
                    break;
                default:
                    if (null != callback)
                        callback.onError(new ErrorMessage(18003));
                    break;
            }
        } else {
            if (null != callback)
                callback.onError(new ErrorMessage(18002));
        }
    }

    /**
     * Chooser after CsjSdkManager: Ylh, Ww, SigMob, Qys, Ks, Fn, else 18006. When SDKs are
     * unavailable, PlatformLoader.loadBidding gets id 0 together with the key.
     */
    private static void showBidding0(Activity activity, String key, BiddingCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(0, AppConfig.retryLimit).loadBidding(activity, key, callback);
        }
    }

    /**
     * Chooser after YlhSdkManager: Csj, Ww, SigMob, Qys, Ks, Fn, else 18006. When SDKs are
     * unavailable, PlatformLoader.loadBidding gets id 1.
     */
    private static void showBidding1(Activity activity, String key, BiddingCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(1, AppConfig.retryLimit).loadBidding(activity, key, callback);
        }
    }

    /**
     * Chooser after WwSdkManager: Csj, Ylh, SigMob, Qys, Ks, Fn, else 18006. When SDKs are
     * unavailable, PlatformLoader.loadBidding gets id 2.
     */
    private static void showBidding2(Activity activity, String key, BiddingCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(2, AppConfig.retryLimit).loadBidding(activity, key, callback);
        }
    }

    /**
     * Chooser after SigMobSdkManager: Csj, Ylh, Ww, Qys, Ks, Fn, else 18006. When SDKs are
     * unavailable, PlatformLoader.loadBidding gets id 4.
     */
    private static void showBidding4(Activity activity, String key, BiddingCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(4, AppConfig.retryLimit).loadBidding(activity, key, callback);
        }
    }

    /**
     * Chooser after QysSdkManager: Csj, Ylh, Ww, SigMob, Ks, Fn, else 18006. When SDKs are
     * unavailable, PlatformLoader.loadBidding gets id 5.
     */
    private static void showBidding5(Activity activity, String key, BiddingCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(5, AppConfig.retryLimit).loadBidding(activity, key, callback);
        }
    }

    /**
     * Chooser after KsSdkManager: Csj, Ylh, Ww, SigMob, Qys, Fn, else 18006. When SDKs are
     * unavailable, PlatformLoader.loadBidding gets id 7.
     */
    private static void showBidding7(Activity activity, String key, BiddingCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.fnEnabled) {
                FnSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(7, AppConfig.retryLimit).loadBidding(activity, key, callback);
        }
    }

    /**
     * Chooser after FnSdkManager: Csj, Ylh, Ww, SigMob, Qys, Ks, else 18006. When SDKs are
     * unavailable, PlatformLoader.loadBidding gets id 9.
     */
    private static void showBidding9(Activity activity, String key, BiddingCallback callback) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.wwEnabled) {
                WwSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.sigMobEnabled) {
                SigMobSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else if (AppConfig.ksEnabled) {
                KsSdkManager.getInstance().loadAd(activity, key, callback, null);
            } else {
                if (null != callback)
                    callback.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(9, AppConfig.retryLimit).loadBidding(activity, key, callback);
        }
    }

    /**
     * Gated by rewardEnabled, then isEnabled, then the Activity, reporting 18006, 18001 and 18002
     * in that order. The request is recorded with reportFeedRequest and the id comes from
     * StrategySelector.getInterstitialIdForReward. width and height pass unchanged into every
     * call, and the managers reached here are only Csj, Ylh and Qys.
     */
    public void showReward(Activity activity, final FrameLayout container, int width, int height, FeedListener listener) {
        if (!AppConfig.rewardEnabled) {
            if (null != listener)
                listener.onError(new ErrorMessage(18006));
            return;
        }
        if (!isEnabled()) {
            if (null != listener)
                listener.onError(new ErrorMessage(18001));
            return;
        }
        if (null != activity && !activity.isDestroyed()) {
            AdMaterialReporter.getInstance().reportFeedRequest(0);
            switch (StrategySelector.getInstance().getInterstitialIdForReward()) {
                case 0:
                    // Ids 0, 1 and 5 try their own manager first, with a chooser over the other
                    // two of Csj, Ylh and Qys.
                    CsjSdkManager.getInstance().showAd(activity, container, width, height, listener, () -> showReward0(activity, container, width, height, listener));
                    break;
                case 1:
                    YlhSdkManager.getInstance().showAd(activity, container, width, height, listener, () -> showReward1(activity, container, width, height, listener));
                    break;
                case 2:
                case 4:
                case 7:
                case 8:
                case 9:
                    // Ids 2, 4, 7, 8 and 9 take the first enabled of Csj, Ylh, Qys, once with a
                    // null fallback, and report 18006 when none is enabled.
                    if (AppConfig.csjEnabled) {
                        CsjSdkManager.getInstance().showAd(activity, container, width, height, listener, null);
                    } else if (AppConfig.ylhEnabled) {
                        YlhSdkManager.getInstance().showAd(activity, container, width, height, listener, null);
                    } else if (AppConfig.qysEnabled) {
                        QysSdkManager.getInstance().showAd(activity, container, width, height, listener, null);
                    } else {
                        if (null != listener)
                            listener.onError(new ErrorMessage(18006));
                    }
                    break;
                case 5:
                    QysSdkManager.getInstance().showAd(activity, container, width, height, listener, () -> showReward5(activity, container, width, height, listener));
                    break;
                default:
                    if (null != listener)
                        listener.onError(new ErrorMessage(18003));
                    break;
            }

        } else {
            if (null != listener)
                listener.onError(new ErrorMessage(18002));
        }
    }

    /**
     * Chooser after CsjSdkManager: Ylh, then Qys, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadRewarded gets id 0 with the same container and size.
     */
    private static void showReward0(Activity activity, FrameLayout container, int width, int height, FeedListener listener) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, width, height, listener, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().showAd(activity, container, width, height, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(0, AppConfig.retryLimit).loadRewarded(activity, container, width, height, listener);
        }
    }

    /**
     * Chooser after YlhSdkManager: Csj, then Qys, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadRewarded gets id 1.
     */
    private static void showReward1(Activity activity, FrameLayout container, int width, int height, FeedListener listener) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, width, height, listener, null);
            } else if (AppConfig.qysEnabled) {
                QysSdkManager.getInstance().showAd(activity, container, width, height, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(1, AppConfig.retryLimit).loadRewarded(activity, container, width, height, listener);
        }
    }

    /**
     * Chooser after QysSdkManager: Csj, then Ylh, else 18006. When SDKs are unavailable,
     * PlatformLoader.loadRewarded gets id 5.
     */
    private static void showReward5(Activity activity, FrameLayout container, int width, int height, FeedListener listener) {
        if (DeviceUtils.isSdkAvailable()) {
            if (AppConfig.csjEnabled) {
                CsjSdkManager.getInstance().showAd(activity, container, width, height, listener, null);
            } else if (AppConfig.ylhEnabled) {
                YlhSdkManager.getInstance().showAd(activity, container, width, height, listener, null);
            } else {
                if (null != listener)
                    listener.onError(new ErrorMessage(18006));
            }
        } else {
            new PlatformLoader(5, AppConfig.retryLimit).loadRewarded(activity, container, width, height, listener);
        }
    }

}
