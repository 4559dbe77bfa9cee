/*
 * Keeps one process-wide manager that starts the ad SDK, checks its init arguments, stores app and
 * device identifiers, and keeps ad-source ordering in step with a remote init configuration. init
 * stores the context and prepares storage and caches. It then runs a chain of guard checks, most
 * of which report through onInitFailed and return. On success it configures AbAdConfigManager,
 * creates AdManagerImpl and an AdPresenter, and schedules a config request every ten minutes. The
 * presenter answers through response and fail, where the init JSON is saved and then parsed by
 * getJsonData into per-type sort lists and method maps. A small SQLite table caches OAID and IMEI,
 * and init reconciles it through queryAndUpdateDB.
 */
package com.ab.ads.abadinterface;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.StringDecryptor;
import com.ab.ads.core.AdManagerImpl;
import com.ab.ads.core.AdTypes;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashResoureListener;
import com.ab.ads.AdPresenter;
import com.ab.ads.net.callback.ResponseListener;
import com.ab.ads.constans.ABAdConstans;
import com.ab.ads.data.db.AdDatabaseHelper;
import com.ab.ads.entity.DeviceIdentity;
import com.ab.ads.setup.SdkSetup;
import com.ab.ads.utils.DeviceInfoUtils;
import com.ab.ads.landing.AdUrlHandler;
import com.ab.ads.utils.AdStorage;
import com.ab.ads.utils.RepeatingTask;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.LocationInfoUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.ToastUtils;
import com.bellalor.commonlib.utils.Utils;
import com.bellalor.commonlib.utils.UuidUtils;
import com.bellalor.commonlib.utils.cache.ABImageLoaderUtils;
import com.bellalor.devicesdk.ABDeviceSDK;
import com.bellalor.devicesdk.helpers.interfaces.GetOAIDListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener because the AdPresenter built in init is given this instance, so
 * network results for the init config come back to response and fail.
 */
public class ABAdSDKManager implements ResponseListener {

    /**
     * Fallback ad-mark URL, used only when the private init preferences hold no value under
     * kLogoKey yet.
     */
    private static final String kAdMarkUrl = StringDecryptor.decrypt(new byte[]{}, "");
    /**
     * Name of a separate private SharedPreferences file that holds the ad-mark URL, apart from the
     * SharePreferUtil store.
     */
    private static final String kInitPreference = StringDecryptor.decrypt(new byte[]{}, "");
    /**
     * Key inside the kInitPreference file under which response saves the ad-mark URL and init
     * reads it.
     */
    private static final String kLogoKey = StringDecryptor.decrypt(new byte[]{}, "");
    private static final int kGDTRatio = 30;
    private static final int kTTRatio = 60;
    private int abTimeOut;
    private int totalTimeOut;

    public Context getContext() {
        return mContext;
    }

    /**
     * Set by init before any check runs, and set back to null if init throws, so getContext and
     * the database helpers see null after a failed init.
     */
    private Context mContext;

    /**
     * Holder idiom: the JVM creates the instance on the first call, and class initialization rules
     * make that creation thread-safe without locking.
     */
    public static ABAdSDKManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        static ABAdSDKManager instance = new ABAdSDKManager();
    }

    //判断是否为首次请求 600秒请求一次
    private boolean isInitFirstReq = true;
    public final static String TAG = ABAdSDKManager.class.getSimpleName();
    /**
     * Number of AdType values; getJsonData gives sort-map keys 1 through this count, so with three
     * types the keys are 1, 2 and 3.
     */
    private static final int kAdTypeCount = AdTypes.AdType.values().length;

    /**
     * Returns the AdManagerImpl built by a successful init, typed as ABAdManager; it stays null
     * until then.
     */
    protected synchronized ABAdManager getManager() {
        return manager;
    }

    private AdManagerImpl manager;

    /**
     * Starts keywords as an empty list so getKeywords is non-null before any setKeywords call;
     * setKeywords(null) still makes it null.
     */
    private ABAdSDKManager() {
        keywords = new ArrayList<>();

    }

    private String IMEI;
    private String OAID;

    /**
     * Prefers an OAID set by the host app, then the one delivered by the device SDK callback, and
     * otherwise a fixed fallback string, so the result is never the null deviceOAID.
     */
    public String getOAID() {
        if (StringUtils.isEmpty(OAID)) {
            if (StringUtils.isEmpty(deviceOAID)) {
                return StringDecryptor.decrypt(new byte[]{}, "");
            } else {
                return deviceOAID;
            }
        }
        return OAID;
    }

    public void setOAID(String oAID) {
        OAID = oAID;
    }

    /**
     * Zero means no test ID was set and yields null; setTestID(42) yields "42".
     */
    public String getTestID() {
        if (testID == 0) {
            return null;
        } else {
            return String.valueOf(testID);
        }
    }

    /**
     * When the permission check passes, the ID comes from UuidUtils. Otherwise a random UUID is
     * generated once, stored under UUID_S and reused on every later call. init calls this only for
     * that storing side effect.
     */
    public String getDeviceUid(Context aContext) {
        String deviceId = "";
        if (CheckPermissionUtils.check(aContext, StringDecryptor.decrypt(new byte[]{}, ""))) {
            deviceId = UuidUtils.init();
        } else {
            deviceId = SharePreferUtil.getString(ABConstants.AB_SP_KEY.UUID_S);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.UUID_S, deviceId);
            }
        }
        return deviceId;
    }


    public String getMobileMD5() {
        return mobileMD5;
    }

    public void setMobileMD5(String mobileMD5) {
        this.mobileMD5 = mobileMD5;
    }

    private String mobileMD5;

    public void setTestID(int testID) {
        this.testID = testID;
    }

    private int testID;

    /**
     * Stored as yob and returned by getYob; it stays 0 until set.
     */
    public void setYearOfBirth(int yearOfBirth) {
        this.yob = yearOfBirth;
    }

    /**
     * The Integer is unboxed into the int field, so passing null throws NullPointerException.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getYob() {
        return yob;
    }

    public int getGender() {
        return gender;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getUserId() {
        return userId;
    }

    private int yob;
    private int gender;
    private List<String> keywords;
    private String userId;

    private Gson gson;

    private String deviceOAID;

    /**
     * Starts the device SDK and asks for the OAID asynchronously; deviceOAID stays null, and
     * getDeviceOAID returns null, until the callback has run.
     */
    private void initDeviceOaid(Context context) {
        ABDeviceSDK.getInstance().init(context);
        ABDeviceSDK.getInstance().getOAIDAsync(new GetOAIDListener() {
            @Override
            public void onOAIDCallback(String oaid) {
                deviceOAID = oaid;
                //打印所有信息
                LogUtils.e(StringDecryptor.decrypt(new byte[]{}, ""), StringDecryptor.decrypt(new byte[]{}, "") + deviceOAID, true);
            }
        });
    }

    public String getDeviceOAID() {
        return deviceOAID;
    }

    /**
     * Synchronized so that concurrent init calls run one after another. The preparatory steps
     * above the early return run on every call, including repeat calls. A repeat call with a
     * listener just reports success with the existing manager. A repeat call with a null listener
     * skips that return and runs the full setup again.
     */
    protected synchronized void init(Context aContext, String incomingAppID, String appDomain,
                                     String ttAppID, String ttAppName,
                                     String gdtAppId, String bdAppID,
                                     String inmobiAppId, String ksAppId,
                                     ABInitListener aListener) {
        LogUtils.DEBUG_MODE = false;
        mContext = aContext;
        gson = new Gson();
        SdkSetup.getInstance().init(aContext);
        Utils.init(aContext);
        AdStorage.init();
        AbAdConfigManager.getInstance().initCacheAd();
        //clear video cache
        clearVideoCache();
        createDB(aContext);
        if (manager != null && aListener != null) {
            aListener.onInitSuccess(manager);
            return;
        }
        // Any exception from here on nulls mContext, logs, and reports onInitFailed with a generic
        // message.
        try {
            ABImageLoaderUtils.getInstance().clearCache();
            //初始化deviceOaid
            initDeviceOaid(mContext);
            // Devices below API 14 are rejected before any identifiers are stored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //发送错误提示
                String results = StringDecryptor.decrypt(new byte[]{}, "");
                LogUtils.e(TAG, results, false);
                if (aListener != null) {
                    aListener.onInitFailed(results);
                }
                return;
            }

            if (aContext == null) {
                //发送错误提示
                String results = StringDecryptor.decrypt(new byte[]{}, "");
                LogUtils.e(TAG, results, false);
                if (aListener != null) {
                    aListener.onInitFailed(results);
                }
                return;
            }
            // The domain is checked and set as the base URL before the app ID is checked, so a
            // call with a domain but no app ID still changes the base URL.
            if (StringUtils.isEmpty(appDomain)) {
                //发送错误提示
                String results = StringDecryptor.decrypt(new byte[]{}, "");
                LogUtils.e(TAG, results, false);
                if (aListener != null) {
                    aListener.onInitFailed(results);
                }
                return;
            }
            ABConstants.setBaseUrl(appDomain);
            if (StringUtils.isEmpty(incomingAppID)) {
                //发送错误提示
                String results = StringDecryptor.decrypt(new byte[]{}, "");
                LogUtils.e(TAG, results, false);
                if (aListener != null) {
                    aListener.onInitFailed(results);
                }
                return;
            }
            // Only this permission is required; the next check just logs when its permission is
            // missing.
            if (!CheckPermissionUtils.check(aContext, StringDecryptor.decrypt(new byte[]{}, ""))) {
                //发送错误提示
                String results = StringDecryptor.decrypt(new byte[]{} , "");
                LogUtils.e(TAG, results, false);
                if (aListener != null) {
                    aListener.onInitFailed(results);
                }
                return;
            }
            if (!CheckPermissionUtils.check(aContext, StringDecryptor.decrypt(new byte[]{}, ""))) {
                LogUtils.d(TAG, StringDecryptor.decrypt(new byte[]{}, ""), false);
            }

            getDeviceUid(mContext);

            SharePreferUtil.putString(ABConstants.AB_SP_KEY.APP_ID_S, incomingAppID);

            //版本
            PackageInfo packageInfo;
            // A failed version lookup is only logged; init carries on without storing a version.
            try {
                packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.APP_VERSION, packageInfo.versionName);
            } catch (Exception e) {
                LogUtils.w(TAG, StringDecryptor.decrypt(new byte[]{}, "") + e.toString(), false);
            }

            //IMEI
            IMEI = SharePreferUtil.getString(ABConstants.AB_SP_KEY.IMEI, "");
            // The IMEI is read from the device only when none is cached and the permission check
            // passes; otherwise the cached or empty value is kept.
            if (TextUtils.isEmpty(IMEI)) {
                if (CheckPermissionUtils.check(aContext, StringDecryptor.decrypt(new byte[]{}, ""))) {
                    SharePreferUtil.putString(ABConstants.AB_SP_KEY.IMEI, DeviceInfoUtils.getImei());
                    IMEI = DeviceInfoUtils.getImei();
                }
            }

            // Must run after the IMEI field is filled and the OAID request is started, because it
            // compares the stored row with those current values.
            queryAndUpdateDB();

            //ua
            if (TextUtils.isEmpty(SharePreferUtil.getString(ABConstants.AB_SP_KEY.USER_AGENT))
                    || !SharePreferUtil.getString(ABConstants.AB_SP_KEY.USER_AGENT).contains(StringDecryptor.decrypt(new byte[]{}, "") + DeviceInfoUtils.getUserAgentSuffix())) {
                // Rewrites the cached user agent when it is missing or lacks the expected suffix,
                // so a changed suffix replaces the old value on the next init.
                String userAgent = DeviceInfoUtils.getUserAgent();
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.USER_AGENT, userAgent);
                LogUtils.d(TAG,StringDecryptor.decrypt(new byte[]{}, ""), true);
            }

            LocationInfoUtils.getInstance().init(mContext);

            // The ad-mark URL saved by a previous response wins over the kAdMarkUrl fallback.
            SharedPreferences sp = mContext.getSharedPreferences(kInitPreference, Context.MODE_PRIVATE);
            String sortJson = sp.getString(kLogoKey, kAdMarkUrl);
            LogUtils.w(TAG, StringDecryptor.decrypt(new byte[]{}, "") + sortJson, true);

            // This local shadows the manager field; the field is set to a new AdManagerImpl below
            // through this.manager.
            AbAdConfigManager manager = AbAdConfigManager.getInstance();
            manager.setContext(aContext);
            manager.setBdAppId(bdAppID);
            manager.setGdtId(gdtAppId);
            manager.setKsAppId(ksAppId);
            manager.setInmobiAppId(inmobiAppId);
            manager.setTtAppId(ttAppID);
            manager.setTtAppName(ttAppName);
            manager.setAdMarkUrl(sortJson);
            manager.setAbAppid(incomingAppID);
            manager.buildPlatform();
            this.manager = new AdManagerImpl();

            // Replays the init JSON saved by an earlier response, so sort lists exist before the
            // first network refresh arrives.
            checkHasInitJson();
            manager.initModule();
            manager.initUserAgent();
            // Must be created before startHandler and uploadCrashLog, which both call mPresenter.
            mPresenter = new AdPresenter(this);
            startHandler();
            manager.initOtherSdk();

            //补发上次崩溃日志
            uploadCrashLog(mContext);

            if (aListener != null) {
                aListener.onInitSuccess(this.manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mContext = null;
            LogUtils.e(TAG, StringDecryptor.decrypt(new byte[]{}, ""), false);
            LogUtils.e(TAG, StringDecryptor.decrypt(new byte[]{}, "") + e.getMessage(), false);
            if (aListener != null) {
                aListener.onInitFailed(StringDecryptor.decrypt(new byte[]{}, ""));
            }
        }
    }

    /**
     * Every 600000 ms (10 * 60 * 1000) on the main looper, asks the presenter for the init config.
     * Only the first run passes true, because the flag is cleared after each run.
     */
    private void startHandler() {
        AdUrlHandler.init();
        new RepeatingTask(new Handler(Looper.getMainLooper())).schedule(new Runnable() {
            @Override
            public void run() {
                mPresenter.requestInitConfig(isInitFirstReq);
                isInitFirstReq = false;
            }
        }, 10 * 60 * 1000, true);
    }

    /**
     * Seven days is 7 * 24 * 3600 * 1000 = 604800000 ms, which still fits in int arithmetic. With
     * no stored time (0), the first run only records the current time, so the first deletion comes
     * at least seven days after the first init.
     */
    private void clearVideoCache() {
        //清除视频缓存
        long curTime = System.currentTimeMillis();
        long lastClearTime = SharePreferUtil.getLong(ABConstants.AB_SP_KEY.LAST_CLEAR_VIDEO_TIME, 0);
        //间隔七天
        if (curTime - lastClearTime > 7 * 24 * 3600 * 1000) {
            if (lastClearTime != 0 && mContext.getExternalCacheDir() != null) {
                //执行清除
                String cacheDir = mContext.getExternalCacheDir().getAbsolutePath() + AdStorage.videoCacheDir;
                File cacheDirFile = new File(cacheDir);

                if (cacheDirFile.exists() && cacheDirFile.isDirectory()) {
                    try {
                        deleteFolder(cacheDirFile);
                    } catch (Exception e) {
                        LogUtils.e(Log.getStackTraceString(e), true);
                    }
                }
            }

            SharePreferUtil.putLong(ABConstants.AB_SP_KEY.LAST_CLEAR_VIDEO_TIME, curTime);
        }
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. Delete
     * results are ignored, so a file that cannot be removed stays and the parent's delete then
     * quietly does nothing.
     */
    public void deleteFolder(File dir) {
        if (!dir.exists()) {
            return;
        }
        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (File f : listFile) {
                if (f.isDirectory()) {
                    deleteFolder(f);
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }

    /**
     * The crash log is parsed as JSON into a map and handed to the presenter. It is deleted only
     * after that succeeds, so a parse failure leaves it for the next init. An empty file is also
     * left in place.
     */
    private void uploadCrashLog(Context context) {
        File logFile = new File(context.getCacheDir() + StringDecryptor.decrypt(new byte[]{}, "") + ABAdConstans.CRASH_LOG_NAME);
        if (logFile.exists()) {
            String content = readFileContent(logFile.getAbsolutePath());
            if (!TextUtils.isEmpty(content)) {
                try {
                    HashMap logMap = new Gson().fromJson(content, HashMap.class);
                    mPresenter.uploadCrashLog(logMap);
                    logFile.delete();
                } catch (Exception e) {
                    LogUtils.e(Log.getStackTraceString(e), true);
                }

            }
        }
    }

    /**
     * Joins lines without separators, so "a\nb" becomes "ab". On any IOException, including a
     * missing file, it returns whatever was read so far, which may be "". Calling close again in
     * finally does no harm once the reader is closed.
     */
    public static String readFileContent(String filePath) {
        File file = new File(filePath);
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String temp = null;
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * On a parse error this only logs, leaving whatever ordering AbAdConfigManager already held.
     */
    private void checkHasInitJson() {
        String sortJson = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_INIT_JSON);
        LogUtils.e(TAG, StringDecryptor.decrypt(new byte[]{}, "") + sortJson, true);
        if (!StringUtils.isEmpty(sortJson)) {
            try {
                JSONObject jsonObject = new JSONObject(sortJson);
                LogUtils.e(TAG, StringDecryptor.decrypt(new byte[]{}, "") + jsonObject, true);
                getJsonData(jsonObject);
            } catch (JSONException e) {
                LogUtils.e(TAG, e.getMessage(), true);
            } catch (NullPointerException e) {
                LogUtils.e(TAG, e.getMessage(), true);
            }
        }
    }

    private AdPresenter mPresenter;

    /**
     * Type 104 carries the init config. The raw JSON is saved first so checkHasInitJson can replay
     * it on the next init, and the ad-mark URL goes to the separate preferences before parsing.
     * Any exception, including one from a null mContext after a failed init, resets the sort list
     * to null. Type 121 is only logged.
     */
    @Override
    public synchronized void response(int aRespType, Object aData, String aMessage, Object reflectData) {
        if (aRespType == 104) {
            JSONObject obj = (JSONObject) aData;
            LogUtils.d(TAG,StringDecryptor.decrypt(new byte[]{}, "") + obj, true);
            try {
                if (obj != null) {
                    SharePreferUtil.putString(ABConstants.AB_SP_KEY.APP_INIT_JSON, obj.toString());
                    // This local shadows the kAdMarkUrl constant for the rest of the block.
                    String kAdMarkUrl = obj.optString(StringDecryptor.decrypt(new byte[]{}, ""));

                    SharedPreferences sp = mContext.getSharedPreferences(kInitPreference, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(kLogoKey, kAdMarkUrl);
                    edit.commit();
                    AbAdConfigManager.getInstance().setAdMarkUrl(kAdMarkUrl);

                    getJsonData(obj);

                }
            } catch (Exception e) {
                AbAdConfigManager.getInstance().updateSortList(null);
            }

        } else if (aRespType == 121) {
            LogUtils.d(TAG ,StringDecryptor.decrypt(new byte[]{}, ""), true);
        }
    }

    /**
     * Report domain and auto-ECPM flag are stored even when no sort section follows. Precedence
     * runs in order: a default list for every type, then per-type detail overrides, then a setting
     * object that replaces the whole map. Placement sorting is handled separately, and the result
     * is published only at the end.
     */
    private void getJsonData(JSONObject jsonObject) {
        String reportDomain = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, ""));
        boolean aEcpm = jsonObject.optBoolean(StringDecryptor.decrypt(new byte[]{}, ""));
        SharePreferUtil.putString(ABConstants.AB_SP_KEY.REPORT_DOMAIN, reportDomain);
        SharePreferUtil.putBoolean(ABConstants.AB_SP_KEY.AUTO_ECPM, aEcpm);

        // A missing or non-object sort section publishes a null sort list and leaves the method
        // map as it was.
        if (!jsonObject.has(StringDecryptor.decrypt(new byte[]{}, ""))) {
            AbAdConfigManager.getInstance().updateSortList(null);
            return;
        }

        JSONObject sortObj = jsonObject.optJSONObject(StringDecryptor.decrypt(new byte[]{}, ""));
        if (sortObj == null) {
            AbAdConfigManager.getInstance().updateSortList(null);
            return;
        }

        boolean aRejectRule = sortObj.optBoolean(StringDecryptor.decrypt(new byte[]{}, ""));
        SharePreferUtil.putBoolean(ABConstants.AB_SP_KEY.REJECT_RULE, aRejectRule);

        boolean ReviewRejectUnion = sortObj.optBoolean(StringDecryptor.decrypt(new byte[]{}, ""));
        SharePreferUtil.putBoolean(ABConstants.AB_SP_KEY.REVIEW_REJECT_UNION, ReviewRejectUnion);

        // getOrderList and getMethodMap dereference their arrays directly, so a sort section
        // without those keys throws NullPointerException up to the caller's catch.
        List<Integer> dataList = getOrderList(sortObj);

        //add method
        Map<String, String> methodMap = getMethodMap(sortObj);

        // With three ad types, max is 4 and keys 1, 2 and 3 all point to the same default list
        // instance, for example [2, 1].
        Map<Integer, List<Integer>> sortMap = new ConcurrentHashMap<>();
        int max = kAdTypeCount + 1;
        for (int i = 1; i < max; i++) {
            sortMap.put(i, dataList);
        }

        if (sortObj.has(StringDecryptor.decrypt(new byte[]{}, ""))) {

            JSONArray detailArrays = sortObj.optJSONArray(StringDecryptor.decrypt(new byte[]{}, ""));

            // An empty or missing detail array clears the whole map, so every type ends with no
            // entry rather than the default list.
            if (detailArrays != null && detailArrays.length() != 0) {
                for (int j = 0; j < detailArrays.length(); j++) {
                    JSONObject detail = detailArrays.optJSONObject(j);

                    int adTypeId = detail.optInt(StringDecryptor.decrypt(new byte[]{}, ""));
                    // An out-of-range type ID stops the loop, so detail entries after it are not
                    // applied, not merely skipped.
                    if (adTypeId >= max) {
                        break;
                    }
                    JSONArray sort = detail.optJSONArray(StringDecryptor.decrypt(new byte[]{}, ""));
                    List<Integer> list = new ArrayList<>();

                    // An empty sort array gives that type an empty list. A detail with type 2 and
                    // sort [1] turns key 2 into [1] while the other keys keep the default.
                    if (sort.length() == 0) {
                        sortMap.put(adTypeId, new ArrayList<Integer>());
                    } else {
                        for (int z = 0; z < sort.length(); z++) {
                            list.add(sort.optInt(z));
                        }
                        sortMap.put(adTypeId, list);

                    }

                    //update method
                    JSONObject method = detail.optJSONObject(StringDecryptor.decrypt(new byte[]{}, ""));
                    // Each detail with a method object replaces the whole method map instead of
                    // merging, so the last such detail wins for all types.
                    if (method != null) {
                        methodMap.clear();
                        methodMap = gson.fromJson(method.toString(), Map.class);
                    }
                }
            } else {
                sortMap.clear();
            }
        }

        //单独设置所有类型的排序
        if (sortObj.has(StringDecryptor.decrypt(new byte[]{}, ""))) {
            JSONObject settingObj = sortObj.optJSONObject(StringDecryptor.decrypt(new byte[]{}, ""));
            // A setting object overrides both the sort map and the method map for every type,
            // whatever the details set above.
            if (settingObj != null) {
                sortMap.clear();
                List<Integer> list = getOrderList(settingObj.optJSONObject(StringDecryptor.decrypt(new byte[]{}, "")));
                methodMap = getMethodMap(settingObj.optJSONObject(StringDecryptor.decrypt(new byte[]{}, "")));
                for (int j = 1; j < max; j++) {
                    sortMap.put(j, list);
                }
            }
        }

        if (sortObj.has(StringDecryptor.decrypt(new byte[]{}, ""))) {
            JSONObject placementSort = sortObj.optJSONObject(StringDecryptor.decrypt(new byte[]{}, ""));

            // Placement sorting goes to AbAdConfigManager as a raw Gson map and does not take part
            // in the per-type sort map.
            AbAdConfigManager.getInstance().setPlacementSortMap(gson.fromJson(placementSort.toString(), Map.class));
        }

        AbAdConfigManager.getInstance().updateSortList(sortMap);
        AbAdConfigManager.getInstance().updateMethodMap(methodMap);
    }

    /**
     * Copies the array's elements in order, reading a non-number as 0.
     */
    private List<Integer> getOrderList(JSONObject sortObj) {
        JSONArray defArrays = sortObj.optJSONArray(StringDecryptor.decrypt(new byte[]{}, ""));
        List<Integer> dataList = new ArrayList<>();
        for (int i = 0; i < defArrays.length(); i++) {
            dataList.add(defArrays.optInt(i));
        }

        return dataList;
    }

    /**
     * Gson parses the object into an untyped Map, so the declared String values are not checked.
     */
    private Map getMethodMap(JSONObject sortObj) {
        JSONObject defMethod = sortObj.optJSONObject(StringDecryptor.decrypt(new byte[]{}, ""));
        return gson.fromJson(defMethod.toString(), Map.class);
    }


    /**
     * A failed type-104 request resets the sort list to null, the same state used for a config
     * with no sort section; a failed 121 is only logged.
     */
    @Override
    public synchronized void fail(int type, String message, int aRespType, Object object, Exception e) {
        if (aRespType == 104) {
            LogUtils.e(TAG, message + StringDecryptor.decrypt(new byte[]{}, "") + e.getMessage(), false);
            AbAdConfigManager.getInstance().updateSortList(null);

        } else if (aRespType == 121) {

            LogUtils.e(TAG, StringDecryptor.decrypt(new byte[]{}, "") + Log.getStackTraceString(e), true);

        }
    }

    /**
     * Opening a writable database makes the helper create the database if it does not exist yet,
     * before the query, insert and update helpers use it.
     */
    private void createDB(Context context) {
        AdDatabaseHelper adDatabaseHelper = new AdDatabaseHelper(context, StringDecryptor.decrypt(new byte[]{}, ""));
        SQLiteDatabase sqLiteDatabase = adDatabaseHelper.getWritableDatabase();
    }

    /**
     * Writes a single row with the given OAID and IMEI, then mirrors both values into
     * DeviceIdentity.
     */
    private void insertDB(String OAID, String IMEI) {

        AdDatabaseHelper adDatabaseHelper = new AdDatabaseHelper(getContext(), StringDecryptor.decrypt(new byte[]{}, ""), 1);
        SQLiteDatabase sqLiteDatabase = adDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(new byte[]{}, ""), OAID);
        values.put(StringDecryptor.decrypt(new byte[]{}, ""), IMEI);
        sqLiteDatabase.insert(StringDecryptor.decrypt(new byte[]{}, ""), null, values);
        setDeviceOAID(OAID);
        setDeviceImei(IMEI);
        sqLiteDatabase.close();
    }

    /**
     * Overwrites the OAID and IMEI columns of the row selected by the where clause, with index as
     * its argument.
     */
    private void updateDB(String index, String OAID, String IMEI) {

        AdDatabaseHelper adDatabaseHelper = new AdDatabaseHelper(getContext(), StringDecryptor.decrypt(new byte[]{}, ""), 1);
        SQLiteDatabase sqLiteDatabase = adDatabaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(new byte[]{}, ""), OAID);
        values.put(StringDecryptor.decrypt(new byte[]{}, ""), IMEI);
        sqLiteDatabase.update(StringDecryptor.decrypt(new byte[]{}, ""), values, StringDecryptor.decrypt(new byte[]{}, ""), new String[]{index});
        sqLiteDatabase.close();
    }

    /**
     * The locals OAID and IMEI shadow the fields, so this.IMEI is the value read at init while
     * IMEI is the stored one. The loop keeps the last row's values, and a null index means an
     * empty table, which gets a first row.
     */
    private void queryAndUpdateDB() {
        AdDatabaseHelper adDatabaseHelper = new AdDatabaseHelper(getContext(), StringDecryptor.decrypt(new byte[]{}, ""), 1);
        SQLiteDatabase sqLiteDatabase = adDatabaseHelper.getReadableDatabase();
        String index = null;
        String OAID = null;
        String IMEI = null;
        String[] columns = {StringDecryptor.decrypt(new byte[]{}, ""), StringDecryptor.decrypt(new byte[]{}, ""), StringDecryptor.decrypt(new byte[]{}, "")};
        Cursor cursor = sqLiteDatabase.query(StringDecryptor.decrypt(new byte[]{}, ""), columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            index = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, "")));
            OAID = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, "")));
            IMEI = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, "")));
        }
        //index 为空说明数据表中没有数据，应该插入
        if (index == null) {
            insertDB(getDeviceOAID(), this.IMEI);
        } else {
            // OAID 缓存对比机制
            if (!StringUtils.isEmpty(OAID)) {
                if (OAID.equals(getDeviceOAID())) {
                    setDeviceOAID(OAID);
                } else {
                    if (getDeviceOAID() != null) {
                        updateDB(index, getDeviceOAID(), IMEI);
                        setDeviceOAID(getDeviceOAID());
                    } else {
                        setDeviceOAID(OAID);
                    }
                }
            } else {
                updateDB(index, getDeviceOAID(), IMEI);
                setDeviceOAID(getDeviceOAID());
            }

            // IMEI 缓存对比机制
            if (!StringUtils.isEmpty(IMEI)) {
                if (IMEI.equals(this.IMEI)) {
                    setDeviceImei(IMEI);
                } else {
                    if (this.IMEI != null) {
                        updateDB(index, DeviceIdentity.getInstance().getOaid(), this.IMEI);
                        setDeviceImei(this.IMEI);
                    } else {
                        setDeviceImei(IMEI);
                    }
                }
            } else {
                updateDB(index, DeviceIdentity.getInstance().getOaid(), this.IMEI);
                setDeviceImei(this.IMEI);
            }
        }
        sqLiteDatabase.close();
    }

    /**
     * Both setters only forward to the DeviceIdentity singleton, which holds the identifiers other
     * code reads.
     */
    private void setDeviceImei(String IMEI) {
        DeviceIdentity.getInstance().setImei(IMEI);
    }

    private void setDeviceOAID(String oaid) {
        DeviceIdentity.getInstance().setOaid(oaid);
    }

    /**
     * Held for splash resource callbacks; it is package-visible and is not set or used by init.
     */
    ABSplashResoureListener mResoureListener;

    public void setListener(ABSplashResoureListener listener) {
        this.mResoureListener = listener;
    }

    public ABSplashResoureListener getListener() {
        return mResoureListener;
    }

    ABShareListener mShareListener;

    public void setShareListener(ABShareListener listener) {
        this.mShareListener = listener;
    }

    public ABShareListener getShareListener() {
        return mShareListener;
    }

    private String mSchemeUrl;
    private String mQRCodeId;
    private String mQRCodePlacementId;

    /**
     * Each call replaces all three maps, so data from a previous URL is dropped. Only a URL that
     * splits into exactly two parts is handled. The first part gives the query names and the
     * second the code ID.
     */
    public void setSchemeUrl(String url) {

        mQRCodeMap = new HashMap<>();
        mTmpMap = new HashMap<>();
        mQRCacheCodeMap = new HashMap<>();
        this.mSchemeUrl = url;

        Uri uri = Uri.parse(this.mSchemeUrl);
        if (null != uri) {
            String id = uri.getHost();
            String[] split = this.mSchemeUrl.split(StringDecryptor.decrypt(new byte[]{}, ""));
            if (split.length == 2) {
                ToastUtils.getInstance().show(StringDecryptor.decrypt(new byte[]{}, ""));

                String scheme = split[0];
                mQRCodeId = split[1];
                mTmpMap.put(StringDecryptor.decrypt(new byte[]{}, ""), mQRCodeId);

                if (StringDecryptor.decrypt(new byte[]{}, "").equals(id)) {

                    // Parameter names come from the first part, but values are read from the whole
                    // URI. The named placement parameter becomes the map key, so without it the
                    // key is null.
                    Uri realIdUrl = Uri.parse(scheme);
                    Set<String> re = realIdUrl.getQueryParameterNames();
                    Iterator it = re.iterator();
                    while (it.hasNext()) {
                        String get = it.next().toString();
                        if (StringDecryptor.decrypt(new byte[]{}, "").equals(get)) {
                            mQRCodePlacementId = uri.getQueryParameter(get);
                        } else {
                            mTmpMap.put(get, uri.getQueryParameter(get));
                        }

                    }
                    // The same mTmpMap instance goes into both maps, so the two entries added next
                    // also show up in mQRCodeMap.
                    mQRCodeMap.put(mQRCodePlacementId, mTmpMap);

                    mTmpMap.put(StringDecryptor.decrypt(new byte[]{}, ""), StringDecryptor.decrypt(new byte[]{}, ""));
                    mTmpMap.put(StringDecryptor.decrypt(new byte[]{}, ""), System.currentTimeMillis() + "");
                    mQRCacheCodeMap.put(mQRCodePlacementId, mTmpMap);

                    // Only the cache map is persisted as JSON under AB_SCHEME_URL; mQRCodeMap
                    // lives only in memory.
                    SharePreferUtil.putString(ABConstants.AB_SP_KEY.AB_SCHEME_URL, new Gson().toJson(mQRCacheCodeMap));

                }
            }
        }

    }

    /**
     * All three are null until the first setSchemeUrl call, so getQRCodeMap returns null before
     * then.
     */
    private Map<String, Map<String, String>> mQRCodeMap, mQRCacheCodeMap;
    private Map<String, String> mTmpMap;

    public Map<String, Map<String, String>> getQRCodeMap() {
        return mQRCodeMap;
    }

}
